/*
 * Gson-mapped, Parcelable record of one hadith: seven text fields keyed "fieldA" to "fieldG", an
 * Integer id keyed "Id", and an isFavorite flag. Parceling writes the fields in the order B, A, C,
 * D, E, G, F and then id, which differs from the declaration order; createFromParcel reads them
 * back in that same order. isFavorite is not parceled.
 */
package com.brarobex.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class Hadith implements Parcelable
{
    /**
     * Not written to the Parcel, so a copy rebuilt by CREATOR always starts with false.
     */
    private boolean isFavorite;

    @SerializedName("fieldA") private String fieldA;
    @SerializedName("fieldB") private String fieldB;
    @SerializedName("fieldC") private String fieldC;
    @SerializedName("fieldD") private String fieldD;
    @SerializedName("fieldE") private String fieldE;
    @SerializedName("fieldF") private String fieldF;
    @SerializedName("fieldG") private String fieldG;

    /**
     * Boxed, so it can stay null when the JSON has no "Id"; getId unboxes it and then throws
     * NullPointerException.
     */
    @SerializedName("Id")
    private Integer id;

    public Hadith()
    {
        super();
    }

    public String getFieldA() {
        return fieldA;
    }

    public String getFieldB() {
        return fieldB;
    }

    public int describeContents() {
        return 0;
    }

    public String getFieldC() {
        return fieldC;
    }

    public String getFieldD() {
        return fieldD;
    }

    public String getFieldE() {
        return fieldE;
    }

    public String getFieldF() {
        return fieldF;
    }

    public String getFieldG() {
        return fieldG;
    }

    public int getId() {
        return id;
    }

    public boolean isFavorite() {
        return isFavorite;
    }

    public void setFavorite(boolean favorite) {
        isFavorite = favorite;
    }

    public void setFieldA(String fieldA) {
        this.fieldA = fieldA;
    }

    public void setFieldB(String fieldB) {
        this.fieldB = fieldB;
    }

    public void setFieldC(String fieldC) {
        this.fieldC = fieldC;
    }

    public void setFieldD(String fieldD) {
        this.fieldD = fieldD;
    }

    public void setFieldE(String fieldE) {
        this.fieldE = fieldE;
    }

    public void setFieldF(String fieldF) {
        this.fieldF = fieldF;
    }

    public void setFieldG(String fieldG) {
        this.fieldG = fieldG;
    }

    public void setId(int id) {
        this.id = id;
    }

    public static final Creator<Hadith> CREATOR = new Creator<Hadith>() {
        @Override
        public Hadith createFromParcel(Parcel in) {
            Hadith hadith = new Hadith();
            // readValue returns null for a null written by writeValue, so missing text fields
            // survive the round trip.
            hadith.fieldB = (String) in.readValue((String.class.getClassLoader()));
            hadith.fieldA = (String) in.readValue((String.class.getClassLoader()));
            hadith.fieldC = (String) in.readValue((String.class.getClassLoader()));
            hadith.fieldD = (String) in.readValue((String.class.getClassLoader()));
            hadith.fieldE = (String) in.readValue((String.class.getClassLoader()));
            hadith.fieldG = (String) in.readValue((String.class.getClassLoader()));
            hadith.fieldF = (String) in.readValue((String.class.getClassLoader()));
            hadith.id = (Integer) in.readValue((Integer.class.getClassLoader()));
            return hadith;
        }

        @Override
        public Hadith[] newArray(int size) {
            return new Hadith[size];
        }
    };

    @Override
    public String toString() {
        // Leaves out id and isFavorite; each field is quoted and ends with a newline, and a null
        // field prints as 'null'.
        return "Hadith{" +
                "fieldA='" + fieldA +"'"+ "\n"+
                 "fieldB='" + fieldB +"'"+ "\n"+
                ", fieldC='" + fieldC +"'"+ "\n"+
                ", fieldD='" + fieldD +"'"+ "\n"+
                ", fieldE='" + fieldE +"'"+ "\n"+
                ", fieldG='" + fieldG +"'"+ "\n"+
                 ", fieldF='" + fieldF +"'"+ "\n"+
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue stores a type tag with each value, which lets null strings and a null id be
        // written without failing.
        dest.writeValue(this.fieldB);
        dest.writeValue(this.fieldA);
        dest.writeValue(this.fieldC);
        dest.writeValue(this.fieldD);
        dest.writeValue(this.fieldE);
        dest.writeValue(this.fieldG);
        dest.writeValue(this.fieldF);
        // Written as a value so that createFromParcel's readValue can read it back
        dest.writeValue(this.id);
    }
}
