/*
 * Holds one path as a private copy of its node ids, in order. equals and hashCode both come from
 * Arrays over that sequence, so paths with the same ids in the same order match as map keys.
 * compareTo orders paths by their first differing id, and a path that is a prefix of another comes
 * first.
 */
import com.oocourse.specs3.models.Path;

import java.util.Arrays;

/**
 * A path as its node ids in order; equal, hashed and ordered by that sequence.
 */
public class MyPath implements Path {
    private int[] nodes;

    MyPath(int... nodeList) {
        // The clone means later writes to the caller's array, such as Main's argument array,
        // cannot change the path.
        this.nodes = nodeList.clone();
    }

    @Override
    public int size() {
        return nodes.length;
    }

    @Override
    public int getNode(int index) {
        return nodes[index];
    }

    @Override
    public boolean isValid() {
        return nodes.length >= 1;
    }

    /**
     * Fixed by the station id: 4 to the power (nodeId mod 5), so 1, 4, 16, 64 or 256.
     */
    @Override
    public int getUnpleasantValue(int nodeId) {
        // Adding 5 before the second mod keeps the remainder in 0..4 for negative ids: -1 % 5 =
        // -1, and (-1 + 5) % 5 = 4, so 1 << 8 = 256.
        return 1 << (2 * ((nodeId % 5 + 5) % 5));
    }

    @Override
    public int compareTo(Path o) {
        for (int i = 0; i < size() && i < o.size(); i++) {
            if (getNode(i) != o.getNode(i)) return Integer.compare(getNode(i), o.getNode(i));
        }
        return Integer.compare(size(), o.size());
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof MyPath)) return false;
        return Arrays.equals(nodes, ((MyPath) obj).nodes);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(nodes);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < nodes.length; i++) {
            if (i > 0) sb.append(' ');
            sb.append(nodes[i]);
        }
        return sb.toString();
    }
}
