/*
 * Abstract grid sampler whose getInstance always returns the one DefaultBitGridSampler created
 * when the class loads.
 */
package app;

public abstract class BitGridSampler {
    private static BitGridSampler instance = new DefaultBitGridSampler();

    public abstract BitGrid sampleGrid(BitGrid image, int dimensionX, int dimensionY, ProjectiveTransform transform) throws DetectionException;

    public static BitGridSampler getInstance() {
        return instance;
    }
}
