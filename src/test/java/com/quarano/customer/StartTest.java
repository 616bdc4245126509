/*
 * Checks that launching with nothing stored by the test opens Login_Activity.
 */
package com.quarano.customer;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StartTest extends AppTestBase {

    @Test
    public void launcherOpensLoginWhenSignedOut() throws Exception {
        assertTrue(startApp() instanceof Login_Activity);
    }
}
