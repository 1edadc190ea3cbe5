/*
 * Carries one hadith record: a boxed id, seven string fields named fieldA to fieldG, and a local
 * favourite flag. Gson annotations map the id from the "Id" key and each string from the key of
 * the same name. Parcel writing and reading both use writeValue and readValue in one fixed order
 * that starts with fieldB, not in declaration order.
 */
package com.brarobex.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Hadith implements Parcelable {

    @Expose
    @SerializedName("Id")
    private Integer id;

    /**
     * Not parcelled and carries no Gson annotation, so a Hadith rebuilt by CREATOR always starts
     * as not favourite.
     */
    private boolean isFavorite;

    @Expose
    @SerializedName("fieldA")
    private String fieldA;

    @Expose
    @SerializedName("fieldB")
    private String fieldB;

    @Expose
    @SerializedName("fieldC")
    private String fieldC;

    @Expose
    @SerializedName("fieldD")
    private String fieldD;

    @Expose
    @SerializedName("fieldE")
    private String fieldE;

    /**
     * fieldG is declared, parcelled and printed before fieldF.
     */
    @Expose
    @SerializedName("fieldG")
    private String fieldG;

    @Expose
    @SerializedName("fieldF")
    private String fieldF;

    public Hadith() {

    }

    public boolean isFavorite() {
        return isFavorite;
    }

    public void setFavorite(boolean favorite) {
        isFavorite = favorite;
    }

    /**
     * Unboxes the Integer id, so it throws NullPointerException if no id was ever set or parsed.
     */
    public int getId() {
        return id;
    }

    public void setId(int hadithId) {
        id = hadithId;
    }

    public String getFieldB() {
        return fieldB;
    }

    public void setFieldB(String fieldB) {
        this.fieldB = fieldB;
    }

    public String getFieldA() {
        return fieldA;
    }

    public void setFieldA(String fieldA) {
        this.fieldA = fieldA;
    }

    public String getFieldC() {
        return fieldC;
    }

    public void setFieldC(String fieldC) {
        this.fieldC = fieldC;
    }

    public String getFieldD() {
        return fieldD;
    }

    public void setFieldD(String fieldD) {
        this.fieldD = fieldD;
    }

    public String getFieldE() {
        return fieldE;
    }

    public void setFieldE(String fieldE) {
        this.fieldE = fieldE;
    }

    public String getFieldG() {
        return fieldG;
    }

    public void setFieldG(String fieldG) {
        this.fieldG = fieldG;
    }

    public String getFieldF() {
        return fieldF;
    }

    public void setFieldF(String fieldF) {
        this.fieldF = fieldF;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue tags each value's type, so null strings and a null id survive the round trip.
        dest.writeValue(this.fieldB);
        dest.writeValue(this.fieldA);
        dest.writeValue(this.fieldC);
        dest.writeValue(this.fieldD);
        dest.writeValue(this.fieldE);
        dest.writeValue(this.fieldG);
        dest.writeValue(this.fieldF);
        dest.writeValue(this.id);
    }

    public static final Parcelable.Creator<Hadith> CREATOR = new Parcelable.Creator<Hadith>() {
        @Override
        public Hadith createFromParcel(Parcel source) {
            Hadith hadith = new Hadith();
            // Must mirror writeToParcel: fieldB first, then fieldA, C, D, E, G, F and the id last.
            hadith.fieldB = (String) source.readValue(String.class.getClassLoader());
            hadith.fieldA = (String) source.readValue(String.class.getClassLoader());
            hadith.fieldC = (String) source.readValue(String.class.getClassLoader());
            hadith.fieldD = (String) source.readValue(String.class.getClassLoader());
            hadith.fieldE = (String) source.readValue(String.class.getClassLoader());
            hadith.fieldG = (String) source.readValue(String.class.getClassLoader());
            hadith.fieldF = (String) source.readValue(String.class.getClassLoader());
            hadith.id = (Integer) source.readValue(Integer.class.getClassLoader());
            return hadith;
        }

        @Override
        public Hadith[] newArray(int size) {
            return new Hadith[size];
        }
    };

    /**
     * Leaves out id and isFavorite; every field after fieldA is printed with a leading comma.
     */
    @Override
    public String toString() {
        return "Hadith{" +
                "fieldA='" + fieldA + "'" + "\n" +
                "fieldB='" + fieldB + "'" + "\n" +
                ", fieldC='" + fieldC + "'" + "\n" +
                ", fieldD='" + fieldD + "'" + "\n" +
                ", fieldE='" + fieldE + "'" + "\n" +
                ", fieldG='" + fieldG + "'" + "\n" +
                ", fieldF='" + fieldF + "'" + "\n" +
                '}';
    }
}
