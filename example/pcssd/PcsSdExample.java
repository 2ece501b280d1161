/*
 * Starts a local StructuredDataServer on port 0, so the system picks a free port, and sets the
 * pcs.sd.url system property to it before building a PcsSd client with the server's own token. It
 * then creates the fruit table, inserts two Fruit objects as records, and selects the records with
 * stock of at least 1, sorted by name. It prints the count and each record's name, stock and key.
 * The server is stopped in the finally block, so a failing call does not leave it listening.
 */
package pcssd;

import com.baidu.solution.pcs.sd.PcsSd;
import com.baidu.solution.pcs.sd.model.ColumnType;
import com.baidu.solution.pcs.sd.model.Record;
import com.baidu.solution.pcs.sd.model.RecordSet;
import com.baidu.solution.pcs.sd.model.condition.CompositeCondition;

import java.util.Arrays;

/**
 * The README's example: starts the stand-in service on a free loopback port, points PcsSd at it
 * through pcs.sd.url, creates a table, inserts two records and selects them with a condition.
 */
public class PcsSdExample {

    /**
     * Record content for the fruit table: its field names are the same as the two column names
     * created below.
     */
    static class Fruit {
        String name;
        int stock;

        Fruit(String name, int stock) {
            this.name = name;
            this.stock = stock;
        }
    }

    public static void main(String[] args) throws Exception {
        StructuredDataServer server = new StructuredDataServer(0, "example-token");
        server.start();
        try {
            // Set before the PcsSd constructor runs, since the client is built right after it; the
            // port comes from the running server because port 0 was asked for.
            System.setProperty("pcs.sd.url", "http://127.0.0.1:" + server.getPort() + "/rest/2.0/structure/");
            PcsSd sd = new PcsSd("example-token");

            sd.tables().create("fruit")
                    .addColumn("name", "fruit name", ColumnType.STRING, true)
                    .addColumn("stock", "pieces in stock", ColumnType.INT, false)
                    .execute();
            // Apple with 3 and banana with 12 both meet stock >= 1, so the select below should
            // count two records, printed apple first by the ascending name order.
            sd.records().insert("fruit", Arrays.asList(new Fruit("apple", 3), new Fruit("banana", 12))).execute();

            RecordSet set = sd.records().select("fruit")
                    .setCondition(CompositeCondition.and().add("stock", ">=", 1))
                    .addAscOrderBy("name")
                    .execute();
            System.out.println("count: " + set.getCount());
            for (Record record : set.getRecords()) {
                System.out.println(record.get("name") + ": " + record.get("stock") + " (key " + record.getKey() + ")");
            }
        } finally {
            server.stop();
        }
    }
}
