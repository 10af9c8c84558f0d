/*
 * Holds one removed entry as an immutable value whose toString gives Removed[entry], built from
 * the entry's own string form.
 */
package app;

final class Removed
{
    public final Entry entry;
    
    public Removed(final Entry entry) {
        this.entry = entry;
    }
    
    @Override
    public final String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("Removed[");
        sb.append(this.entry);
        sb.append(']');
        return sb.toString();
    }
}
