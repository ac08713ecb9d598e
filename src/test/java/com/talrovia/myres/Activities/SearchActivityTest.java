/*
 * Builds SearchActivity through setup and visible, and checks only that its layout, with the
 * search_text view, inflates.
 */
package com.talrovia.myres.Activities;

import static org.junit.Assert.assertNotNull;

import com.talrovia.myres.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
    @Test
    public void showsItsLayout() {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().visible().get();
        assertNotNull(activity.findViewById(R.id.search_text));
    }
}
