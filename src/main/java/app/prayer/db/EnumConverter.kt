/*
 * Room type converters that store each of five enum types as its code string and rebuild it from
 * that code when reading.
 */
package app.prayer.db

import androidx.room.TypeConverter
import calculation.Adjustment
import calculation.AsrMethod
import calculation.CalculationMethod
import calculation.CustomPeriod
import com.brarobex.city.MidnightMethod

/**
 * Each pair must stay inverse, so that a value written by a stringFrom method is read back
 * unchanged by the matching parse method.
 */
class EnumConverter {

  @TypeConverter
  fun stringFromAdjustment(enum: Adjustment) = enum.code

  @TypeConverter
  fun parseAdjustment(code: String) = Adjustment.byCode(code)

  @TypeConverter
  fun stringFromCity(enum: AsrMethod) = enum.code

  @TypeConverter
  fun parseCity(code: String) = AsrMethod.byCode(code)

  @TypeConverter
  fun stringFromCalculationMethod(enum: CalculationMethod) = enum.code

  @TypeConverter
  fun parseCalculationMethod(code: String) = CalculationMethod.byCode(code)

  @TypeConverter
  fun stringFromAdjustMode(enum: CustomPeriod.AdjustMode) = enum.code

  @TypeConverter
  fun parseAdjustMode(code: String) = CustomPeriod.AdjustMode.byCode(code)

  @TypeConverter
  fun stringFromMidnightMethod(enum: MidnightMethod) = enum.code

  @TypeConverter
  fun parseMidnightMethod(code: String) = MidnightMethod.fromCode(code)
}
