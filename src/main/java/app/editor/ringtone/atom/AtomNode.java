/*
 * Builds an in-memory tree of MP4-style atoms (boxes) and serializes it to big-endian bytes. Each
 * node has a four-character type packed into an int, a total size, and either raw data or child
 * nodes, never both. Full atoms, which carry a version and flags, have a 12-byte header, and plain
 * atoms have an 8-byte one. updateSize recomputes size whenever data or children change. toBytes
 * writes size, type, the optional version and flags, then the payload or each child's bytes in
 * order, and find looks up descendants by dotted type paths.
 */
package app.editor.ringtone.atom;

public class AtomNode {
    /**
     * The four ASCII characters of the name, packed big-endian by typeCode.
     */
    public final int type;

    /**
     * A version of -1 marks a plain atom, and any value of 0 or more makes this a full atom with a
     * version and flags header.
     */
    public final byte version;

    /**
     * Only the low 24 bits are serialized.
     */
    public final int flags;

    /**
     * size starts at the header length: 8 for this constructor, 12 for a full atom.
     */
    public int size = 8;

    public byte[] data = null;

    public AtomNode[] children = null;

    public AtomNode(String name) {
        this.type = this.typeCode(name);
        this.version = -1;
        this.flags = 0;
    }

    public AtomNode(String name, byte version, int flags) {
        this.size = 12;
        this.type = this.typeCode(name);
        this.version = version;
        this.flags = flags;
    }

    /**
     * This returns false if data is already set. It otherwise grows the array by one, appends the
     * child at the end and recomputes this node's size. Nodes that already hold this one as a
     * child keep their old size, so trees should be built from the bottom up.
     */
    public boolean addChild(AtomNode child) {
        if (this.data != null) {
            return false;
        } else {
            int length;
            if (this.children != null) {
                length = this.children.length + 1;
            } else {
                length = 1;
            }

            AtomNode[] newChildren = new AtomNode[length];
            if (this.children != null) {
                System.arraycopy(this.children, 0, newChildren, 0, this.children.length);
            }

            newChildren[length - 1] = child;
            this.children = newChildren;
            this.updateSize();
            return true;
        }
    }

    /**
     * The buffer is exactly size bytes long, so size must be current before this is called.
     */
    public byte[] toBytes() {
        byte[] bytes = new byte[this.size];
        // For example, a size of 20 is written as 0x00 0x00 0x00 0x14.
        bytes[0] = (byte) (this.size >> 24 & 0xFF);
        bytes[1] = (byte) (this.size >> 16 & 0xFF);
        bytes[2] = (byte) (this.size >> 8 & 0xFF);
        bytes[3] = (byte) (this.size & 0xFF);
        bytes[4] = (byte) (this.type >> 24 & 0xFF);
        bytes[5] = (byte) (this.type >> 16 & 0xFF);
        bytes[6] = (byte) (this.type >> 8 & 0xFF);
        bytes[7] = (byte) (this.type & 0xFF);
        int offset = 8;
        if (this.version >= 0) {
            bytes[8] = this.version;
            bytes[9] = (byte) (this.flags >> 16 & 0xFF);
            bytes[10] = (byte) (this.flags >> 8 & 0xFF);
            bytes[11] = (byte) (this.flags & 0xFF);
            offset = 12;
        }

        if (this.data != null) {
            System.arraycopy(this.data, 0, bytes, offset, this.data.length);
        } else if (this.children != null) {
            AtomNode[] nodes = this.children;
            int count = nodes.length;

            for (int index = 0; index < count; ++index) {
                byte[] childBytes = nodes[index].toBytes();
                System.arraycopy(childBytes, 0, bytes, offset, childBytes.length);
                offset += childBytes.length;
            }
        }

        return bytes;
    }

    // Packs the four characters of an atom name into one big-endian int
    public final int typeCode(String name) {
        // For example, "moov" gives 0x6D << 24 | 0x6F << 16 | 0x6F << 8 | 0x76, which is
        // 0x6D6F6F76.
        return 0 | (byte) name.charAt(0) << 24 | (byte) name.charAt(1) << 16 | (byte) name.charAt(2) << 8 | (byte) name.charAt(3);
    }

    /**
     * This returns false if the node has children, and null data brings the size back to the
     * header length.
     */
    public boolean setData(byte[] data) {
        if (this.children != null) {
            return false;
        } else {
            this.data = data;
            this.updateSize();
            return true;
        }

    }

    /**
     * For example, a full atom holding 4 data bytes gets a size of 12 + 4 = 16, and a plain atom
     * with two children of sizes 16 and 24 gets 8 + 40 = 48.
     */
    public final void updateSize() {
        int total;
        if (this.version >= 0) {
            total = 12;
        } else {
            total = 8;
        }

        if (this.data != null) {
            total += this.data.length;
        } else if (this.children != null) {
            AtomNode[] nodes = this.children;
            int count = nodes.length;

            for (int index = 0; index < count; ++index) {
                total += nodes[index].size;
            }
        }

        this.size = total;
    }

    /**
     * A path such as "moov.trak" is split at the first dot, and only the first child whose type
     * matches each part is followed. The result is null if no child matches or a node on the way
     * has no children.
     */
    public AtomNode find(String path) {
        if (this.children == null) {
            return null;
        } else {
            String[] parts = path.split("\\.", 2);
            for (AtomNode child : this.children) {
                String typeName = new StringBuilder()
                        .append((char) ((byte) (child.type >> 24 & 255)))
                        .append((char) ((byte) (child.type >> 16 & 255)))
                        .append((char) ((byte) (child.type >> 8 & 255)))
                        .append((char) ((byte) (child.type & 255))).toString();
                if (typeName.equals(parts[0])) {
                    if (parts.length == 1) {
                        return child;
                    } else {
                        return child.find(parts[1]);
                    }
                }
            }

            return null;
        }
    }

    @Override
    public String toString() {
        // This gives a hex dump of toBytes with 8 bytes per line and a comma after each byte but
        // the last. For example, 10 bytes give "0x.., ..., 0x..," then a new line with "0x..,
        // 0x.." and a final newline.
        String result = "";
        byte[] bytes = this.toBytes();

        for (int index = 0; index < bytes.length; ++index) {
            if (index % 8 == 0 && index > 0) {
                result = result + "\n";
            }

            result = (new StringBuilder()).append(result).append(String.format("0x%02X", bytes[index])).toString();
            if (index < bytes.length - 1) {
                result = result + ",";
                if (index % 8 < 7) {
                    result = result + " ";
                }
            }
        }

        return result + "\n";
    }
}
