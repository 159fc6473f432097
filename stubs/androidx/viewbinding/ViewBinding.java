// Stand-in for androidx.viewbinding:viewbinding, which no registry here serves: only the member
// that this project's binding classes use.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
