/*
 * Builds readers and writers by wrapping a basic processor in layers chosen by the inherited size
 * and extraSize values; a zero value skips that layer.
 */
package o;

public final class DefaultProcessorFactory extends ProcessorFactory {
	@Override
	public Processor createReader() {
		Processor out = new BasicReader();
		if (this.size != 0) {
			out = new SizedReader(out, this.size);
		}
		return out;
	}

	@Override
	public Processor createWriter() {
		Processor out = new BasicWriter();
		if (this.size != 0) {
			out = new SizedWriter(out, this.size);
		}
		if (this.extraSize != 0) {
			// Applied last, so with both values non-zero the result is ExtraSizedWriter around
			// SizedWriter around BasicWriter.
			out = new ExtraSizedWriter(out, this.extraSize);
		}
		return out;
	}
}
