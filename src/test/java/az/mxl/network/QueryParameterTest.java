/*
 * Plain JUnit tests of the query text that QueryParameter.toString builds from the Builder's
 * entries.
 */
package az.mxl.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;

public class QueryParameterTest {

    @Test
    public void encodesKeysAndValuesWritesNullAsEmptyAndLeavesNoTrailingAmpersand() {
        QueryParameter query = QueryParameter.Builder()
                .put("name", "张 三&x")
                .put("page", 2)
                .put("empty", null);

        String text = query.toString();

        assertTrue(!text.endsWith("&"));
        // The entries are compared as a set, so the test does not depend on their order. The value
        // is UTF-8 percent-encoded, with the space as + and & as %26, and null becomes an empty
        // value.
        assertEquals(new HashSet<String>(Arrays.asList("name=%E5%BC%A0+%E4%B8%89%26x", "page=2", "empty=")),
                new HashSet<String>(Arrays.asList(text.split("&"))));
    }

    @Test
    public void clearedQueryIsEmpty() {
        QueryParameter query = QueryParameter.Builder().put("a", "1");
        query.clear();
        // clear empties the same instance, leaving no entries and no separator.
        assertEquals("", query.toString());
    }
}
