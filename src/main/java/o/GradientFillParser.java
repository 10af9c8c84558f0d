/*
 * Reads one gradient-fill shape object from a JSON stream into a ShapeModels.GradientFill.
 * selectName returns the position of the matched key in NAMES, and that position selects the
 * field; nested color data is matched the same way against COLOR_NAMES. Unrecognized keys are
 * skipped along with their values. Fields that never appear keep their defaults: winding fill, not
 * reversed, full opacity, and null for the others.
 */
package o;

import android.graphics.Path;

import java.io.IOException;
import java.util.Collections;

final class GradientFillParser {
  private static final JsonStreamReader.Options NAMES =
      JsonStreamReader.Options.of(
                                "",
                                "",
                                "",
                                "",
                                "",
                                "",
                                "",
                                "");

  private static final JsonStreamReader.Options COLOR_NAMES =
      JsonStreamReader.Options.of(
              "",
              "");

  static ShapeModels.GradientFill parse(JsonStreamReader reader, Composition composition)
      throws IOException {
    boolean reversed = false;
    String name = null;
    GradientType gradientType = null;
    Path.FillType fillType = Path.FillType.WINDING;
    GradientColorValue color = null;
    OpacityValue opacity = null;
    PointValue startPoint = null;
    PointValue endPoint = null;

    while (reader.hasNext()) {
      switch (reader.selectName(NAMES)) {
        case 0:
          name = reader.nextString();
          break;
        case 1:
          // The color count must be read before the keyframes, because the color parser is built
          // with it; if the keyframes come first, the parser gets -1.
          int colorCount = -1;
          // The color entry is a nested object, so it is opened here and must be closed by the
          // endObject below even when some keys are skipped.
          reader.beginObject();
          while (reader.hasNext()) {
            switch (reader.selectName(COLOR_NAMES)) {
              case 0:
                colorCount = reader.nextInt();
                break;
              case 1:
                KeyframeListParser animatableColorValue =
                    KeyframeListParser.parse(reader, composition, 1f, new GradientColorValueParser(colorCount), false);
                color = new GradientColorValue(animatableColorValue);
                break;
              default:
                reader.skipName();
                reader.skipValue();
                break;
            }
          }
          reader.endObject();
          break;
        case 2:
          // Opacity keyframes are parsed with scale 1, so their values are not density-scaled.
          opacity = new OpacityValue(
              KeyframeListParser.parse(reader, composition, 1, IntegerValueParser.INSTANCE, false));
          break;
        case 3:
          // Only the value 1 means linear; any other value, e.g. 2, gives radial.
          gradientType = reader.nextInt() == 1 ? GradientType.LINEAR : GradientType.RADIAL;
          break;
        case 4:
          // Start and end points are multiplied by ScreenUtils.dpScale() while parsing, unlike the
          // unscaled color and opacity values.
          startPoint =
              new PointValue(
                  KeyframeListParser.parse(
                      reader, composition, ScreenUtils.dpScale(), PointValueParser.INSTANCE, true));
          break;
        case 5:
          endPoint =
              new PointValue(
                  KeyframeListParser.parse(
                      reader, composition, ScreenUtils.dpScale(), PointValueParser.INSTANCE, true));
          break;
        case 6:
          // Only the value 1 keeps winding; any other value switches to even-odd.
          fillType = reader.nextInt() == 1 ? Path.FillType.WINDING : Path.FillType.EVEN_ODD;
          break;
        case 7:
          reversed = reader.nextBoolean();
          break;
        default:
          // An unmatched key needs both skipName and skipValue so the reader advances past the
          // pair and hasNext stays aligned.
          reader.skipName();
          reader.skipValue();
      }
    }

    // Without an opacity, default to full opacity
    if (opacity == null) {
      // The default is a single static keyframe of 100, which is full opacity.
      opacity = new OpacityValue(Collections.singletonList(new ValueKeyframe<>(100)));
    }

    return new ShapeModels.GradientFill(name, gradientType, fillType, color, opacity, startPoint, endPoint, reversed);
  }
}
