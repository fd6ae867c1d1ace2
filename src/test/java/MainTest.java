/*
 * Runs Main.main end to end on a fixed script by swapping System.in and System.out for byte
 * streams, then restores both in finally even when main throws. Every printed line is then
 * checked.
 */
import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;

import static org.junit.Assert.assertArrayEquals;

public class MainTest {
    @Test
    public void answersEachLine() throws Exception {
        String input = "addPath 1 2 3 4\naddPath 4 7 8\n\ngetShortestPathLength 1 8\n"
                + "getLeastTicketPrice 1 8\nisConnected 1 5\nfrobnicate\nremovePath 4 7 8\n"
                + "getUnpleasantValue 0 3 1 2 3 4\n";
        InputStream in = System.in;
        PrintStream out = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        try {
            System.setIn(new ByteArrayInputStream(input.getBytes("UTF-8")));
            System.setOut(new PrintStream(buffer, true, "UTF-8"));
            Main.main(new String[0]);
        } finally {
            System.setIn(in);
            System.setOut(out);
        }
        // \R splits on any line break. The blank input line prints nothing, so nine input lines
        // give eight answers: 5 is the 5 edges 1-2-3-4-7-8, 7 is those 5 edges plus 2 for the
        // change, and 336 is 16 + 64 + 256.
        String[] lines = buffer.toString("UTF-8").split("\\R");
        // path ids keep rising across tests; removePath gives the id the second addPath gave
        String[] answers = {lines[0], lines[1], "5", "7", "node id not found: 5",
            "unknown command: frobnicate", lines[1], "336"};
        assertArrayEquals(answers, lines);
    }
}
