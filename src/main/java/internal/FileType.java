/*
 * Names the file kinds in use; each prints as its extension, such as ".json".
 */
package internal;

public enum FileType {
    JSON(".json"),
    ZIP(".zip");
    
    public final String extension;

    private FileType(String str) {
        this.extension = str;
    }

    @Override
    public final String toString() {
        return this.extension;
    }
}
