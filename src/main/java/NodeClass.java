/**
 * Key pairing a station id with a path id, where path id 0 stands for the station itself; the
 * HashMaps that number vertices use it. Equality and hashing use only these two fields, never cnt.
 */
public class NodeClass {
    private int node;
    private int id;
    private int cnt;
    private int hash = 0;

    NodeClass(int nod, int i, int c) {
        this.node = nod;
        this.id = i;
        this.cnt = c;
    }

    NodeClass(int nod, int i) {
        this.node = nod;
        this.id = i;
        this.cnt = -1;
    }

    @Override
    public int hashCode() {
        int h = hash;
        if (h == 0) {
            // Example: node 5 and id 2 give 157. A result of 0 is recomputed on every call.
            h = (31 * h + this.node) % 100011;
            h = (31 * h + this.id) % 100011;
            hash = h;
        }
        return h;
    }

    public int getCnt() {
        return cnt;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null || !(obj instanceof NodeClass)) return false;
        if (((NodeClass) obj).node == this.node &&
                ((NodeClass) obj).id == this.id) {
            return true;
        } else return false;
    }
}
