/* Stand-in for androidx.hilt:hilt-lifecycle-viewmodel (not served here): the members this app calls. */
package androidx.hilt.lifecycle;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

/** Builds one view model with its saved state. */
public interface ViewModelAssistedFactory<T extends ViewModel> {
    T create(SavedStateHandle handle);
}
