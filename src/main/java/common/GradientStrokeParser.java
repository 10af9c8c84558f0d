/*
 * Parses a gradient stroke object into a GradientShapes.Stroke, reading each keyed property from
 * the stream and leaving absent ones null, zero or false. Animated values go through
 * KeyframesParser with a value parser and a scale for each type. Points are scaled by the display
 * density, while opacity and gradient colors use a scale of 1. The dash array is split into an
 * offset and a list of dash and gap lengths, and any dash or gap marks the composition as using
 * dashes. Opacity is the only property given a default.
 */
package common;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

final class GradientStrokeParser {
    /**
     * Positions in this list are the case numbers selectName returns, so its order must match the
     * switch below.
     */
    private static final JsonStreamReader.NameOptions NAMES = JsonStreamReader.NameOptions.of("nm", "g", "o", "t", "s", "e", "w", "lc", "lj", "ml", "hd", "d");

    private static final JsonStreamReader.NameOptions GRADIENT_NAMES = JsonStreamReader.NameOptions.of("p", "k");

    private static final JsonStreamReader.NameOptions DASH_NAMES = JsonStreamReader.NameOptions.of("n", "v");

    static GradientShapes.Stroke parse(JsonStreamReader reader, AnimationComposition composition) throws IOException {
        // Holds dash and gap lengths in the order they appear, and stays empty when there is no
        // "d" key.
        ArrayList lineDashPattern = new ArrayList();
        AnimatableFloat width = null;
        AnimatableGradientColor color = null;
        AnimatablePoint startPoint = null;
        AnimatablePoint endPoint = null;
        StrokeStyle.LineCap capType = null;
        StrokeStyle.LineJoin joinType = null;
        AnimatableInteger opacity = null;
        GradientType gradientType = null;
        float miterLimit = 0.0f;
        String name = null;
        AnimatableFloat offset = null;
        boolean hidden = false;
        while (reader.hasNext()) {
            switch (reader.selectName(NAMES)) {
                case 0:
                    name = reader.nextString();
                    break;
                case 1:
                    // The stop count is handed to the gradient parser at the moment "k" is read,
                    // so it is still -1 if "k" comes before "p" in the object.
                    int points = -1;
                    reader.beginObject();
                    while (reader.hasNext()) {
                        int index = reader.selectName(GRADIENT_NAMES);
                        if (index != 0) {
                            if (index != 1) {
                                reader.skipName();
                                reader.skipValue();
                            } else {
                                color = new AnimatableGradientColor(KeyframesParser.parse(reader, composition, 1.0f, new GradientColorParser(points), false));
                            }
                        } else {
                            points = reader.nextInt();
                        }
                    }
                    reader.endObject();
                    break;
                case 2:
                    opacity = new AnimatableInteger(KeyframesParser.parse(reader, composition, 1.0f, IntegerParser.INSTANCE, false));
                    break;
                case 3:
                    // Only 1 maps to linear; any other integer, such as 2, gives radial.
                    gradientType = reader.nextInt() == 1 ? GradientType.LINEAR : GradientType.RADIAL;
                    break;
                case 4:
                    startPoint = new AnimatablePoint(KeyframesParser.parse(reader, composition, DisplayUtils.dpScale(), PointParser.INSTANCE, true));
                    break;
                case 5:
                    endPoint = new AnimatablePoint(KeyframesParser.parse(reader, composition, DisplayUtils.dpScale(), PointParser.INSTANCE, true));
                    break;
                case 6:
                    width = AppHelpers.parseFloat(reader, composition);
                    break;
                case 7:
                    // The stored value is one-based: 1 picks the first LineCap constant and 2 the
                    // second, while 0 or a value past the count throws
                    // ArrayIndexOutOfBoundsException.
                    capType = StrokeStyle.LineCap.values()[reader.nextInt() - 1];
                    break;
                case 8:
                    // Uses the same one-based mapping as the cap, over the LineJoin constants.
                    joinType = StrokeStyle.LineJoin.values()[reader.nextInt() - 1];
                    break;
                case 9:
                    miterLimit = (float) reader.nextDouble();
                    break;
                case 10:
                    hidden = reader.nextBoolean();
                    break;
                case 11:
                    reader.beginArray();
                    while (reader.hasNext()) {
                        AnimatableFloat value;
                        reader.beginObject();
                        value = null;
                        String dashName = null;
                        while (reader.hasNext()) {
                            int index = reader.selectName(DASH_NAMES);
                            if (index != 0) {
                                if (index != 1) {
                                    reader.skipName();
                                    reader.skipValue();
                                } else {
                                    value = AppHelpers.parseFloat(reader, composition);
                                }
                            } else {
                                dashName = reader.nextString();
                            }
                        }
                        reader.endObject();
                        // An entry named "o" sets the offset, "d" and "g" entries are appended to
                        // the pattern in order, and entries with any other name are dropped.
                        if (dashName.equals("o")) {
                            offset = value;
                        } else if (dashName.equals("d") || dashName.equals("g")) {
                            composition.hasDashPattern = true;
                            lineDashPattern.add(value);
                        }
                    }
                    reader.endArray();
                    // a single dash entry is used for both the dash and the gap
                    if (lineDashPattern.size() == 1) {
                        // For example, one "d" entry of 4 gives the pattern [4, 4].
                        lineDashPattern.add(lineDashPattern.get(0));
                        break;
                    }
                    break;
                default:
                    reader.skipName();
                    reader.skipValue();
                    break;
            }
        }
        // opacity defaults to 100 when it is not given
        if (opacity == null) {
            // The default is a single keyframe with the value 100.
            opacity = new AnimatableInteger(Collections.singletonList(new Keyframe(Integer.valueOf(100))));
        }
        GradientShapes.Stroke stroke = new GradientShapes.Stroke(name, gradientType, color, opacity, startPoint, endPoint, width, capType, joinType, miterLimit, lineDashPattern, offset, hidden);
        return stroke;
    }
}
