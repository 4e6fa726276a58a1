/*
 * Static helpers that mostly forward one call each to an Android platform or Material Components
 * member, so callers reach exception construction, resource loaders, autofill, insets, focus
 * highlight and handwriting settings through plain static methods. The object keeps no state, so
 * calls may come in any order; m_2 and m$1() do nothing.
 */
package com.google.firebase

import android.content.res.Resources
import android.content.res.loader.ResourcesLoader
import android.view.ViewStructure
import android.view.WindowInsets
import android.view.autofill.AutofillId
import com.google.android.material.navigation.NavigationBarItemView
import com.google.android.material.search.SearchBar
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.textfield.TextInputLayout

object `Timestamp$$ExternalSyntheticApiModelOutline0` {
    @JvmStatic
    fun m(str: String?, cause: Exception?): Resources.NotFoundException {
        // The exception is only built and returned, never thrown here, so the caller must throw it
        // itself.
        return Resources.NotFoundException(str, cause)
    }

    @JvmStatic
    fun m_2() {}

    @JvmStatic
    fun `m$1`() {
    }

    @JvmStatic
    fun m(): ResourcesLoader {
        // Each call yields a new, separate loader with nothing added to it yet.
        return ResourcesLoader()
    }

    @JvmStatic
    fun m(
        textInputLayout: TextInputLayout,
        viewStructure: ViewStructure?,
        flags: Int
    ) {
        // The flags value is passed through unchanged.
        textInputLayout.onProvideAutofillStructure(viewStructure, flags)
    }

    @JvmStatic
    fun `m$1`(
        textInputLayout: TextInputLayout,
        viewStructure: ViewStructure?,
        flags: Int
    ) {
        textInputLayout.onProvideAutofillVirtualStructure(viewStructure, flags)
    }

    @JvmStatic
    fun m(textInputLayout: TextInputLayout): AutofillId? {
        return textInputLayout.autofillId
    }

    @JvmStatic
    fun m(
        navigationBarItemView: NavigationBarItemView,
        z: Boolean
    ) {
        navigationBarItemView.isDefaultFocusHighlightEnabled = z
    }

    @JvmStatic
    fun m(snackbarBaseLayout: BaseTransientBottomBar.SnackbarBaseLayout): WindowInsets? {
        // The platform reports null insets while the view is not attached to a window.
        return snackbarBaseLayout.rootWindowInsets
    }

    @JvmStatic
    fun m(
        searchBar: SearchBar,
        f: Float,
        f2: Float,
        f3: Float,
        f4: Float
    ) {
        // The four offsets are passed straight through in the same order, as left, top, right and
        // bottom.
        searchBar.setHandwritingBoundsOffsets(f, f2, f3, f4)
    }

    @JvmStatic
    fun m(searchBar: SearchBar, runnable: Runnable?) {
        searchBar.handwritingDelegatorCallback = runnable
    }
}
