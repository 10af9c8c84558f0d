/*
 * applyGuidelines has an empty body, so calling it changes nothing here.
 */
package app;

public class GuidelineApplier {

    public void applyGuidelines(GuidelineTarget target, float bigGuideline, float middleGuideline, float smallGuideline) {
    }
}
