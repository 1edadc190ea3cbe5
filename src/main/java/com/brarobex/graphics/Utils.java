/*
 * Finds a text size at which a string's measured bounds fit a target width or height, and computes
 * the distance between two points. calcTextSizeToMatch measures the text at a starting size of 22
 * and picks whichever dimension the text fills more relative to its limit. It then runs a coarse
 * proportional search followed by a fine stepping search on that dimension only. Both searches
 * write into one shared static Rect, and the fine search starts from the bounds the coarse search
 * left there, so they must run in that order with no other measurement in between. Every
 * measurement step is logged at debug level.
 */
package com.brarobex.graphics;

import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.Log;

public class Utils {
  /**
   * Starting size for both the dimension choice and the coarse search.
   */
  private static final float INITIAL_TEXT_SIZE = 22;
  private static final Logger log = new Logger();
  /**
   * Reused by every measurement; the fine searches read its contents as left by the coarse
   * searches instead of measuring again before their first step.
   */
  private static final Rect textBounds = new Rect();

  public static float calcTextSizeToMatch(int maxWidth, int maxHeight, String text, Paint textPaint) {
    // Works on a TextPaint copy so the caller's paint keeps its own text size.
    Paint paint = new TextPaint(textPaint);
    paint.setTextSize(INITIAL_TEXT_SIZE);
    paint.getTextBounds(text, 0, text.length(), textBounds);

    // These ratios show how much of each limit the text uses at the starting size, and the larger
    // one marks the dimension that binds first. Example: bounds of 100 by 20 inside 400 by 40 give
    // 0.25 and 0.5, so the height branch runs.
    double testWidthRatio = (double) textBounds.width() / maxWidth;
    double testHeightRatio = (double) textBounds.height() / maxHeight;

    float resultTextSize;
    if (testWidthRatio > testHeightRatio) {
      float roughTextSize = getRoughTextSize(maxWidth, paint, text, INITIAL_TEXT_SIZE);
      resultTextSize = getPreciseTextSize(maxWidth, paint, text, roughTextSize);
    } else {
      float roughTextSize = getRoughTextSizeHeight(maxHeight, paint, text, INITIAL_TEXT_SIZE);
      resultTextSize = getPreciseTextSizeHeight(maxHeight, paint, text, roughTextSize);
    }

    return resultTextSize;
  }

  /**
   * Repeatedly scales the size by required width over measured width until the measured width is
   * within 5 pixels of the target. Example: a text 100 wide at size 22, aiming for 200, becomes
   * size 44 on the first step.
   */
  private static float getRoughTextSize(int requiredWidth, Paint paint, String text, float initialTextSize) {
    float resultTextSize = initialTextSize;

    paint.setTextSize(resultTextSize);
    paint.getTextBounds(text, 0, text.length(), textBounds);
    log.debug("-----------------------------------");
    log.debug("Initial Approximation : Iteration: 0");
    log.debug("-----------------------------------");
    log.debug("Initial Approximation : TextSize: " + resultTextSize);
    log.debug("Initial Approximation : TextBounds: " + textBounds);
    log.debug("Initial Approximation : TextWidth: " + textBounds.width());

    int maxIterationsNum = 100;
    // i starts at 1 and must stay below 100, so at most 99 rescalings run even if the 5-pixel
    // tolerance is never reached.
    for (int i = 1; Math.abs(requiredWidth - textBounds.width()) > 5 && i < maxIterationsNum; i++) {
      resultTextSize = calcTextSizeUsingProportion(requiredWidth, textBounds.width(), resultTextSize);
      paint.setTextSize(resultTextSize);
      paint.getTextBounds(text, 0, text.length(), textBounds);
      log.debug("-----------------------------------");
      log.debug("Initial Approximation : Iteration: " + i);
      log.debug("-----------------------------------");
      log.debug("Initial Approximation : TextSize: " + resultTextSize);
      log.debug("Initial Approximation : TextBounds: " + textBounds);
      log.debug("Initial Approximation : TextWidth: " + textBounds.width());
    }

    return resultTextSize;
  }

  /**
   * Height counterpart of getRoughTextSize, driving the measured height toward requiredHeight with
   * the same 5-pixel tolerance and 99-step cap.
   */
  private static float getRoughTextSizeHeight(int requiredHeight, Paint paint, String text, float initialTextSize) {
    float resultTextSize = initialTextSize;

    paint.setTextSize(resultTextSize);
    paint.getTextBounds(text, 0, text.length(), textBounds);
    log.debug("-----------------------------------");
    log.debug("Initial Approximation : Iteration: 0");
    log.debug("-----------------------------------");
    log.debug("Initial Approximation : TextSize: " + resultTextSize);
    log.debug("Initial Approximation : TextBounds: " + textBounds);
    log.debug("Initial Approximation : TextHeight: " + textBounds.height());

    int maxIterationsNum = 100;
    for (int i = 1; Math.abs(requiredHeight - textBounds.height()) > 5 && i < maxIterationsNum; i++) {
      resultTextSize = calcTextSizeUsingProportionHeight(requiredHeight, textBounds.height(), resultTextSize);
      paint.setTextSize(resultTextSize);
      paint.getTextBounds(text, 0, text.length(), textBounds);
      log.debug("-----------------------------------");
      log.debug("Initial Approximation : Iteration: " + i);
      log.debug("-----------------------------------");
      log.debug("Initial Approximation : TextSize: " + resultTextSize);
      log.debug("Initial Approximation : TextBounds: " + textBounds);
      log.debug("Initial Approximation : TextHeight: " + textBounds.height());
    }

    return resultTextSize;
  }

  /**
   * Nudges the size up or down by 0.2 per step until the measured width is within 1 pixel of the
   * target, capped at 99 steps. It starts from the bounds the coarse search left in textBounds.
   * Example: a coarse size of 44 measuring 203 wide against a target of 200 steps to 43.8, then
   * 43.6, and so on.
   */
  private static float getPreciseTextSize(int requiredWidth, Paint paint, String text, float initialTextSize) {
    float resultTextSize = initialTextSize;
    float margin = 1f / 5f;
    int maxIterationsNum = 100;

    for (int i = 1; Math.abs(textBounds.width() - requiredWidth) > 1 && i < maxIterationsNum; i++) {
      if (textBounds.width() < requiredWidth) {
        resultTextSize += margin;
      } else if (textBounds.width() > requiredWidth) {
        resultTextSize -= margin;
      }
      paint.setTextSize(resultTextSize);
      paint.getTextBounds(text, 0, text.length(), textBounds);
      log.debug("-----------------------------------");
      log.debug("Precise Approximation : Iteration: " + i);
      log.debug("-----------------------------------");
      log.debug("Precise Approximation : TextSize: " + resultTextSize);
      log.debug("Precise Approximation : TextBounds: " + textBounds);
      log.debug("Precise Approximation : TextWidth: " + textBounds.width());
    }

    // If the loop ended with the text still wider than the target, either inside the 1-pixel
    // tolerance or at the step cap, one more step down leans the result toward not exceeding the
    // width.
    if (textBounds.width() > requiredWidth) {
      resultTextSize -= margin;
      paint.setTextSize(resultTextSize);
      paint.getTextBounds(text, 0, text.length(), textBounds);
      log.debug("-----------------------------------");
      log.debug("Precise Approximation : Iteration: extra");
      log.debug("-----------------------------------");
      log.debug("Precise Approximation : TextSize: " + resultTextSize);
      log.debug("Precise Approximation : TextBounds: " + textBounds);
      log.debug("Precise Approximation : TextWidth: " + textBounds.width());
    }
    return resultTextSize;
  }

  /**
   * Height counterpart of getPreciseTextSize, with the same 0.2 step, 1-pixel tolerance and final
   * step down when the text is still too tall.
   */
  private static float getPreciseTextSizeHeight(int requiredHeight, Paint paint, String text, float initialTextSize) {
    float resultTextSize = initialTextSize;
    float margin = 1f / 5f;
    int maxIterationsNum = 100;

    for (int i = 1; Math.abs(textBounds.height() - requiredHeight) > 1 && i < maxIterationsNum; i++) {
      if (textBounds.height() < requiredHeight) {
        resultTextSize += margin;
      } else if (textBounds.height() > requiredHeight) {
        resultTextSize -= margin;
      }
      paint.setTextSize(resultTextSize);
      paint.getTextBounds(text, 0, text.length(), textBounds);
      log.debug("-----------------------------------");
      log.debug("Precise Approximation : Iteration: " + i);
      log.debug("-----------------------------------");
      log.debug("Precise Approximation : TextSize: " + resultTextSize);
      log.debug("Precise Approximation : TextBounds: " + textBounds);
      log.debug("Precise Approximation : TextHeight: " + textBounds.height());
    }

    if (textBounds.height() > requiredHeight) {
      resultTextSize -= margin;
      paint.setTextSize(resultTextSize);
      paint.getTextBounds(text, 0, text.length(), textBounds);
      log.debug("-----------------------------------");
      log.debug("Precise Approximation : Iteration: extra");
      log.debug("-----------------------------------");
      log.debug("Precise Approximation : TextSize: " + resultTextSize);
      log.debug("Precise Approximation : TextBounds: " + textBounds);
      log.debug("Precise Approximation : TextHeight: " + textBounds.height());
    }
    return resultTextSize;
  }

  /**
   * Returns the size that would give the required width if width grew in proportion to size. The
   * float cast keeps the integer division from truncating: 150/100 would otherwise give 1 instead
   * of 1.5.
   */
  private static float calcTextSizeUsingProportion(int requiredWidth, int currentWidth, float currentTextSize) {
    return (float) requiredWidth / currentWidth * currentTextSize;
  }

  private static float calcTextSizeUsingProportionHeight(int requiredHeight, int currentHeight, float currentTextSize) {
    return (float) requiredHeight / currentHeight * currentTextSize;
  }


  /**
   * Sends debug messages to Android's log under the tag "Utils".
   */
  public static class Logger {

    public void debug(String text) {
      Log.d(Utils.class.getSimpleName(), text);
    }
  }

  /**
   * Euclidean distance between the two points; taking absolute values does not change the squares.
   */
  public static float distance(PointF a, PointF b) {
    float dx = Math.abs(a.x - b.x);
    float dy = Math.abs(a.y - b.y);
    return (float) Math.sqrt(dx*dx + dy*dy);
  }

}
