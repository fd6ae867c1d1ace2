/**
 * Directed weighted edge between vertex ids. In the shortest-path priority queue, the two-argument
 * form holds a vertex and its tentative distance, and entries come out in ascending weight order.
 */
public class EdgeClass implements Comparable<EdgeClass> {
    private int to;
    private int weight;
    private int from;

    EdgeClass() {
        to = 0;
        weight = 0;
        from = 0;
    }

    EdgeClass(int to, int weight) {
        this.to = to;
        this.weight = weight;
    }

    EdgeClass(int from, int to, int weight) {
        this.to = to;
        this.weight = weight;
        this.from = from;
    }

    public int getFrom() {
        return from;
    }

    public int getWeight() {
        return weight;
    }

    public int getTo() {
        return to;
    }

    @Override
    public int compareTo(EdgeClass o) {
        return this.weight - o.weight;
    }
}
