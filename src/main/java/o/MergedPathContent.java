/*
 * Combines the paths of earlier drawing contents into one Path, either by appending them or by a
 * Path.op boolean operation chosen by the MergePathsSpec mode. absorb must run first: it removes
 * the preceding PathProvider entries from the content list and keeps them as children. After that,
 * setContents and getPath work only on those children. getPath rebuilds the shared resultPath on
 * every call, and the boolean modes use firstPath and otherPaths as scratch paths.
 */
package o;

import android.graphics.Matrix;
import android.graphics.Path;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

public final class MergedPathContent implements PathProvider, ContentAbsorber {
    private final String name;
    private final MergePathsSpec options;
    private final Path firstPath = new Path();
    private final Path otherPaths = new Path();
    private final Path resultPath = new Path();
    private final List<PathProvider> children = new ArrayList();

    public MergedPathContent(MergePathsSpec mergePaths) {
        // Path.op, used by applyOp, exists only from API 19, so construction fails on earlier
        // versions.
        if (Build.VERSION.SDK_INT < 19) {
            throw new IllegalStateException("Merge paths are not supported pre-KitKat.");
        }
        this.name = mergePaths.name;
        this.options = mergePaths;
    }

    @Override
    public final void absorb(ListIterator<DrawableContent> listIterator) {
        // skip back to this element, then take over every path provider before it
        while (listIterator.hasPrevious() && listIterator.previous() != this) {
        }
        // Children are collected walking backwards. For contents [A, B, C, this] the children list
        // becomes [C, B, A], and A, B and C are removed from the list, while entries that are not
        // path providers stay.
        while (listIterator.hasPrevious()) {
            DrawableContent previous = listIterator.previous();
            if (previous instanceof PathProvider) {
                this.children.add((PathProvider) previous);
                listIterator.remove();
            }
        }
    }

    @Override
    public final void setContents(List<DrawableContent> contents, List<DrawableContent> otherContents) {
        for (int i = 0; i < this.children.size(); i++) {
            this.children.get(i).setContents(contents, otherContents);
        }
    }

    @Override
    public final Path getPath() {
        // The same Path object is returned on every call, so a caller keeping it sees it cleared
        // and refilled by the next getPath; a hidden spec yields it empty.
        this.resultPath.reset();
        if (this.options.hidden) {
            return this.resultPath;
        }
        switch (this.options.mode) {
            case MERGE:
                for (int i = 0; i < this.children.size(); i++) {
                    this.resultPath.addPath(this.children.get(i).getPath());
                }
                break;
            case ADD:
                applyOp(Path.Op.UNION);
                break;
            case SUBTRACT:
                // REVERSE_DIFFERENCE yields otherPaths minus firstPath, that is the remaining
                // children with children[0] cut out of them; for [C, B, A] that is A plus B minus
                // C.
                applyOp(Path.Op.REVERSE_DIFFERENCE);
                break;
            case INTERSECT:
                applyOp(Path.Op.INTERSECT);
                break;
            case EXCLUDE_INTERSECTIONS:
                applyOp(Path.Op.XOR);
                break;
            default:
                break;
        }
        return this.resultPath;
    }

    @Override
    public final String getName() {
        return this.name;
    }

    /**
     * Requires at least one child, since children.get(0) is read unconditionally. Children from
     * the last index down to 1 are gathered into otherPaths, child 0 alone goes into firstPath,
     * and resultPath becomes op(firstPath, otherPaths).
     */
    private void applyOp(Path.Op op) {
        this.otherPaths.reset();
        this.firstPath.reset();
        for (int size = this.children.size() - 1; size > 0; size--) {
            PathProvider child = this.children.get(size);
            // A group contributes each of its own paths, transformed by the group's animation
            // matrix when it has one, otherwise by its matrix after a reset to identity.
            if (child instanceof ContentGroupNode) {
                ContentGroupNode group = (ContentGroupNode) child;
                List<PathProvider> groupPaths = group.getPathList();
                for (int index = groupPaths.size() - 1; index >= 0; index--) {
                    Path path = groupPaths.get(index).getPath();
                    TransformAnimation transform = group.transformAnimation;
                    Matrix matrix;
                    if (transform != null) {
                        matrix = transform.getMatrix();
                    } else {
                        group.matrix.reset();
                        matrix = group.matrix;
                    }
                    path.transform(matrix);
                    this.otherPaths.addPath(path);
                }
            } else {
                this.otherPaths.addPath(child.getPath());
            }
        }
        PathProvider firstChild = this.children.get(0);
        if (firstChild instanceof ContentGroupNode) {
            ContentGroupNode firstGroup = (ContentGroupNode) firstChild;
            List<PathProvider> firstGroupPaths = firstGroup.getPathList();
            for (int i = 0; i < firstGroupPaths.size(); i++) {
                Path path = firstGroupPaths.get(i).getPath();
                TransformAnimation transform = firstGroup.transformAnimation;
                Matrix matrix;
                if (transform != null) {
                    matrix = transform.getMatrix();
                } else {
                    firstGroup.matrix.reset();
                    matrix = firstGroup.matrix;
                }
                path.transform(matrix);
                this.firstPath.addPath(path);
            }
        } else {
            this.firstPath.set(firstChild.getPath());
        }
        this.resultPath.op(this.firstPath, this.otherPaths, op);
    }
}
