/*
 * Resolves requests to files and prunes files an acceptor selects; a factory builds instances.
 */
package o;

import java.io.File;

public interface FileStorage {

    interface FileAcceptor {
        boolean accept(File file);
    }

    interface Factory {
        FileStorage create();
    }

    File resolve(FileRequest request);

    void prune(FileRequest request, FileAcceptor acceptor);

}
