/*
 * Holds a named path as an array of PathDataNode, each with a command type and float params. The
 * copy constructor and setPathData both copy node contents, so a caller's nodes are not shared.
 */
package com.melsavik.ui;

public abstract class PathElement extends DrawableElement {
    public int mode;
    public String pathName;
    public PathDataNode[] pathData = null;

    public PathElement() {
        this.mode = 0;
    }

    public PathElement(PathElement other) {
        this.mode = 0;
        this.pathName = other.pathName;
        PathDataNode[] source = other.pathData;
        PathDataNode[] copy = new PathDataNode[source.length];
        for (int i = 0; i < source.length; i++) {
            copy[i] = new PathDataNode(source[i]);
        }
        this.pathData = copy;
    }

    public PathDataNode[] getPathData() {
        return this.pathData;
    }

    public String getPathName() {
        return this.pathName;
    }

    public void setPathData(PathDataNode[] nodes) {
        PathDataNode[] current = this.pathData;
        boolean mismatch = false;
        // Shape check: a null on either side or a length difference forces a fresh copy.
        if (current == null || nodes == null || current.length != nodes.length) {
            mismatch = true;
        } else {
            int i = 0;
            while (true) {
                if (i >= current.length) {
                    break;
                }
                PathDataNode node = current[i];
                char type = node.type;
                PathDataNode other = nodes[i];
                // Nodes match only when both the command type and the parameter count agree at the
                // same index.
                if (type == other.type && node.params.length == other.params.length) {
                    i++;
                } else {
                    mismatch = true;
                    break;
                }
            }
        }
        if (!mismatch) {
            // same shape: update the existing nodes in place
            PathDataNode[] targetNodes = this.pathData;
            // Example: with current [M with 2 params, L with 2], new [M 2, L 2] overwrites values
            // into the existing node objects, while new [M 2, C 6] fails the check and is copied.
            for (int i2 = 0; i2 < nodes.length; i2++) {
                targetNodes[i2].type = nodes[i2].type;
                int i3 = 0;
                while (true) {
                    float[] params = nodes[i2].params;
                    if (i3 >= params.length) {
                        break;
                    }
                    targetNodes[i2].params[i3] = params[i3];
                    i3++;
                }
            }
            return;
        }
        // For a mismatched shape, the array is replaced with deep copies of the new nodes.
        PathDataNode[] copy = new PathDataNode[nodes.length];
        for (int i4 = 0; i4 < nodes.length; i4++) {
            copy[i4] = new PathDataNode(nodes[i4]);
        }
        this.pathData = copy;
    }
}
