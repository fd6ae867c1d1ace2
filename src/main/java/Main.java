/*
 * Reads standard input one line at a time and splits each line on whitespace. The first word picks
 * a method of one MyRailwaySystem, and every later word is parsed as an int argument. That one
 * system lasts for the whole input, so paths added on earlier lines shape the answers to later
 * queries. Each result is printed through println. Any exception, whether from parsing, from a
 * command given too few arguments or from the railway methods, prints its message instead, and the
 * loop goes on to the next line.
 */
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Arrays;

/**
 * Reads one command a line, a RailwaySystem method's name and its whole-number arguments (a path
 * as its node ids, last), and prints the answer or the exception's message.
 */
public class Main {
    public static void main(String[] args) throws IOException {
        MyRailwaySystem rs = new MyRailwaySystem();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        while ((line = in.readLine()) != null) {
            // Trimming first keeps leading spaces from making an empty first word; a blank line
            // becomes the single word "" and is skipped with no output.
            String[] words = line.trim().split("\\s+");
            if (words[0].isEmpty()) continue;
            try {
                // A non-numeric argument fails here with NumberFormatException before run is
                // reached. A command with too few numbers fails inside run when it reads a[0] or
                // a[1]; both messages are printed.
                int[] a = new int[words.length - 1];
                for (int i = 0; i < a.length; i++) a[i] = Integer.parseInt(words[i + 1]);
                System.out.println(run(rs, words[0], a));
            } catch (Exception e) {
                System.out.println(e.getMessage());
            }
        }
    }

    private static Object run(MyRailwaySystem rs, String command, int[] a) throws Exception {
        switch (command) {
            case "size": return rs.size();
            case "containsPath": return rs.containsPath(new MyPath(a));
            case "containsPathId": return rs.containsPathId(a[0]);
            case "getPathById": return rs.getPathById(a[0]);
            case "getPathId": return rs.getPathId(new MyPath(a));
            case "addPath": return rs.addPath(new MyPath(a));
            case "removePath": return rs.removePath(new MyPath(a));
            // removePathById returns nothing, so "ok" gives the line some output.
            case "removePathById":
                rs.removePathById(a[0]);
                return "ok";
            case "getDistinctNodeCount": return rs.getDistinctNodeCount();
            case "containsNode": return rs.containsNode(a[0]);
            case "containsEdge": return rs.containsEdge(a[0], a[1]);
            case "isConnected": return rs.isConnected(a[0], a[1]);
            case "getShortestPathLength": return rs.getShortestPathLength(a[0], a[1]);
            case "getLeastTicketPrice": return rs.getLeastTicketPrice(a[0], a[1]);
            case "getLeastTransferCount": return rs.getLeastTransferCount(a[0], a[1]);
            case "getLeastUnpleasantValue": return rs.getLeastUnpleasantValue(a[0], a[1]);
            case "getConnectedBlockCount": return rs.getConnectedBlockCount();
            case "getUnpleasantValue":
                // The first two numbers are the from and to indices and the rest are the path:
                // "getUnpleasantValue 0 3 1 2 3 4" means indices 0 to 3 of path 1 2 3 4.
                MyPath path = new MyPath(Arrays.copyOfRange(a, 2, a.length));
                return rs.getUnpleasantValue(path, a[0], a[1]);
            default: return "unknown command: " + command;
        }
    }
}
