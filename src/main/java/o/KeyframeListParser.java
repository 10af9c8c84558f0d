/*
 * Reads an animation property's keyframes from JSON into a list and then links neighbouring
 * keyframes. parseKeyframes walks the object, hands each keyframe it finds to
 * SingleKeyframeParser, and finally calls validateKeyframes, which sets each keyframe's end frame
 * and missing end value from its successor and can drop the last entry.
 */
package o;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class KeyframeListParser {
  /**
   * Single name option for selectName; a result of 0 means the current property is the one holding
   * keyframe data, and every other property is skipped.
   */
  private static AnimationJsonReader.NameOptions emptyToken = AnimationJsonReader.NameOptions.of("");

  public static <T> List<AnimationKeyframe<T>> parseKeyframes(AnimationJsonReader reader, AnimationComposition composition, float scale, KeyframeValueReader<T> valueParser, boolean flag) throws IOException {
    List<AnimationKeyframe<T>> keyframes = new ArrayList<>();

    // A string where an object is expected is treated as an expression: a warning is logged and
    // stored on the composition, and an empty list is returned without consuming the string.
    if (reader.peek() == AnimationJsonReader.TokenType.STRING) {
      AnimationLogger.warning("Lottie doesn't support expressions.");
      composition.warnings.add("Lottie doesn't support expressions.");
      return keyframes;
    }

    reader.beginObject();
    while (reader.hasNext()) {
      if (reader.selectName(emptyToken) == 0) {
        // An array that starts with a number is a single keyframe; otherwise each element is one.
        if (reader.peek() == AnimationJsonReader.TokenType.BEGIN_ARRAY) {
          reader.beginArray();
          if (reader.peek() == AnimationJsonReader.TokenType.NUMBER) {
            keyframes.add(SingleKeyframeParser.parse(reader, composition, scale, valueParser, false, flag));
          } else {
            while (reader.hasNext()) {
              keyframes.add(SingleKeyframeParser.parse(reader, composition, scale, valueParser, true, flag));
            }
          }
          reader.endArray();
        } else {
          keyframes.add(SingleKeyframeParser.parse(reader, composition, scale, valueParser, false, flag));
        }
      } else {
        reader.skipValue();
      }
    }
    reader.endObject();

    validateKeyframes(keyframes);
    return keyframes;
  }

  public static <T> void validateKeyframes(List<? extends AnimationKeyframe<T>> keyframes) {
    int size = keyframes.size();
    // An empty list is left as it is; this guard also keeps get(size - 1) below from failing.
    if (size == 0) {
      return;
    }
    for (int i = 0; i < size - 1; i++) {
      // Each keyframe ends where the next one starts; a missing end value takes the next start value.
      AnimationKeyframe<T> keyframe = keyframes.get(i);
      AnimationKeyframe<T> nextKeyframe = keyframes.get(i + 1);
      keyframe.endFrame = nextKeyframe.startFrame;
      if (keyframe.endValue == null && nextKeyframe.startValue != null) {
        keyframe.endValue = nextKeyframe.startValue;
        if (keyframe instanceof UpdatableKeyframe) {
          ((UpdatableKeyframe) keyframe).update();
        }
      }
    }
    // Example: start frames 0, 10 and 20 give the first two keyframes end frames 10 and 20; if the
    // third then has no end value, it is removed, leaving two.
    AnimationKeyframe<T> lastKeyframe = keyframes.get(size - 1);
    if ((lastKeyframe.startValue == null || lastKeyframe.endValue == null) && keyframes.size() > 1) {
      // A last keyframe without a start or end value is dropped, unless it is the only one.
      keyframes.remove(lastKeyframe);
    }
  }
}
