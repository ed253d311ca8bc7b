/*
 * Checks partialClone against the clone annotations on a small class hierarchy, and checks that
 * cloneObject copies every field but needs Cloneable. partialClone copies fields from the Clonable
 * class down and leaves fields of the class above it null. It also leaves a CloneIgnore field
 * null. A plain list becomes a new list of the same elements. A CloneObjectsInContainer list of
 * Clonable elements gets cloned elements.
 */
package com.nd.android.coresdk.common.tools.cloneUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.nd.android.coresdk.common.tools.cloneUtils.annotation.Clonable;
import com.nd.android.coresdk.common.tools.cloneUtils.annotation.CloneIgnore;
import com.nd.android.coresdk.common.tools.cloneUtils.annotation.CloneObjectsInContainer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Partial cloning by the clone annotations, and cloneObject. */
@RunWith(RobolectricTestRunner.class)
public class ObjectClonerTest {

    /**
     * Root sits above the Clonable class, so partialClone leaves its field null.
     */
    static class Root {
        String root;
    }

    @Clonable
    static class Base extends Root {
        String name;
    }

    /**
     * Item implements Cloneable, which cloneObject needs; Part does not, which the last test
     * relies on.
     */
    static class Item extends Base implements Cloneable {
        @CloneIgnore
        String secret;
        List<Part> shared;
        @CloneObjectsInContainer
        List<Part> copied;
        @CloneObjectsInContainer
        List<String> labels;

        @Override
        protected Item clone() throws CloneNotSupportedException {
            return (Item) super.clone();
        }
    }

    /**
     * Part is Clonable, so the elements of an annotated list of Parts are cloned.
     */
    @Clonable
    static class Part {
        String label;
    }

    @Test
    public void partialCloneFollowsTheAnnotations() throws Exception {
        Part part = new Part();
        part.label = "p";
        Item item = new Item();
        item.root = "r";
        item.name = "n";
        item.secret = "s";
        item.shared = new ArrayList<>(Arrays.asList(part));
        // The same part sits in both lists, so the two copies show how the annotation changes list
        // handling.
        item.copied = new ArrayList<>(Arrays.asList(part));
        item.labels = new ArrayList<>(Arrays.asList("a", "b"));

        Item copy = ObjectCloner.partialClone(item);
        assertEquals("n", copy.name);
        assertNull(copy.root);
        assertNull(copy.secret);
        assertNotSame(item.shared, copy.shared);
        assertSame(part, copy.shared.get(0));
        assertNotSame(part, copy.copied.get(0));
        assertEquals("p", copy.copied.get(0).label);
        // The strings in an annotated list end up equal to the originals.
        assertEquals(Arrays.asList("a", "b"), copy.labels);

        // cloneObject copies the CloneIgnore field as well.
        assertEquals("s", ObjectCloner.cloneObject(item).secret);
    }

    @Test(expected = CloneNotSupportedException.class)
    public void cloneObjectNeedsCloneable() throws Exception {
        ObjectCloner.cloneObject(new Part());
    }
}
