/*
 * Runs one class through Ide.run and checks that its fields end up after the method, with static
 * fields first.
 */
package action;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ChangedFieldTest {

    @Test
    public void movesFieldsToEndStaticFirst() {
        assertEquals("class A {void m() {}static int S;int a;int b;}",
                Ide.run("class A {int a;void m() {}static int S;int b;}"));
    }
}
