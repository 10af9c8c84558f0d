package o;

import java.lang.reflect.Array;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Arrays;

public abstract class CurveBuilder {
    private int[] times = new int[10];
    private float[] values = new float[10];
    private int count;
    public CurveFunction curve;
    public String name;

    /**
     * Lists the name and the added points.
     */
    @Override
    public String toString() {
      String str = name;
           NumberFormat nf = new DecimalFormat("##.##");
        for (int i = 0; i < count; i++) {
            str += "[" + times[i] + " , " + nf.format(values[i]) + "] ";
        }
        return str;
    }

    /**
     * Evaluates the curve at the given position.
     * @param position the position
     */
    public final float getPosition(float position) {
        return (float) curve.valueAt(position);
    }

    /**
     * Evaluates the first component of the curve at the given position.
     * @param position the position
     */
    public final float getValue(float position) {
        return (float) curve.componentAt(position, 0);
    }

    /**
     * @param value the x axis of values
     * @param t  the y axis of values
     */
    public void add(int value, float t) {
        if (times.length < this.count + 1) {
            times = Arrays.copyOf(this.times, this.times.length * 2);
            values = Arrays.copyOf(this.values, this.values.length * 2);
        }
        times[this.count] = value;
        values[this.count] = t;
        this.count++;
    }

    /**
     * Sorts the points by time, drops repeated times and builds the curve.
     * @param type  the curve type
     */
    public void build(int type) {
        if (count == 0) {
            return;
        }
        int[] oldTime = times;
        float[] oldValue = values;
        // in-place quicksort by time, with an explicit stack of ranges
        int[] idx = new int[oldTime.length + 10];
        int p = 0;
        idx[p++] = count - 1;
        idx[p++] = 0;
        while (p > 0) {
            int left = idx[--p];
            int right = idx[--p];
            if (left < right) {
                int pivot = oldTime[right];
                int tmp;
                int l = left;
                int r = left;
                while (r < right) {
                    if (oldTime[r] <= pivot) {
                        tmp = oldTime[l];
                        oldTime[l] = oldTime[r];
                        oldTime[r] = tmp;
                        float temp = oldValue[l];
                        oldValue[l] = oldValue[r];
                        oldValue[r] = temp;
                        l++;
                    }
                    r++;
                }
                tmp = oldTime[l];
                oldTime[l] = oldTime[right];
                oldTime[right] = tmp;
                float temp = oldValue[l];
                oldValue[l] = oldValue[right];
                oldValue[right] = temp;
                idx[p++] = l - 1;
                idx[p++] = left;
                idx[p++] = right;
                idx[p++] = l + 1;
            }
        }
        int numOfPoints = 1;
        for (int i = 1; i < this.count; i++) {
            if (times[i - 1] != times[i]) {
                numOfPoints++;
            }
        }
        double[][] values = new double[numOfPoints][1];
        double[] time = new double[numOfPoints];
        int k = 0;
        for (int i = 0; i < this.count; i++) {
            if ((i > 0) && (times[i] == times[i - 1])) {
                continue;
            }
            time[k] = times[i] * .01;
            values[k][0] = (float) this.values[i];
            k++;
        }
        curve = CurveFunction.create(type, time, values);
    }


    public static final class Runner implements Runnable {
        public PendingAction target;
        public Runner(PendingAction target) {
            this.target = target;
        }

        @Override
        public final void run() {
            this.target.perform();
        }

        public Runner() {}
    };

}
