/*
 * Checks that GsonUtil.getModleByGson turns truncated JSON, an HTML error page and an empty string
 * into null rather than throwing.
 */
package az.mxl.network;

import static org.junit.Assert.assertNull;

import com.e.jiajie.base.BaseBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GsonUtilTest {

    @Test
    public void badOrEmptyJsonGivesNullInsteadOfThrowing() {
        // The input is cut off after a key, so it is not valid JSON.
        assertNull(GsonUtil.getModleByGson("{\"alertMsg\": ", BaseBean.class));
        assertNull(GsonUtil.getModleByGson("<html>502</html>", BaseBean.class));
        assertNull(GsonUtil.getModleByGson("", BaseBean.class));
    }
}
