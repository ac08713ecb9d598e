/* Stand-in for the androidx data-binding runtime (not served here): the members this app calls. */
package androidx.databinding;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/** Sets an activity's data-binding layout and hands back its generated binding. */
public class DataBindingUtil {
    private static DataBinderMapper sMapper;

    private DataBindingUtil() {
    }

    public static <T extends ViewDataBinding> T setContentView(Activity activity, int layoutId) {
        activity.setContentView(layoutId);
        ViewGroup content = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        // This stub binds only the first child of the content view. The library binds all the
        // added children as an array when the layout adds more than one.
        return bind(content.getChildAt(0), layoutId);
    }

    @SuppressWarnings("unchecked")
    private static <T extends ViewDataBinding> T bind(View root, int layoutId) {
        ViewDataBinding binding = find(mapper(), root, layoutId);
        if (binding == null) {
            throw new IllegalArgumentException("No binding for layout " + layoutId);
        }
        return (T) binding;
    }

    private static ViewDataBinding find(DataBinderMapper mapper, View root, int layoutId) {
        ViewDataBinding binding = mapper.getDataBinder(null, root, layoutId);
        if (binding != null) {
            return binding;
        }
        List<DataBinderMapper> dependencies = mapper.collectDependencies();
        for (DataBinderMapper dependency : dependencies) {
            binding = find(dependency, root, layoutId);
            if (binding != null) {
                return binding;
            }
        }
        return null;
    }

    /** The app's generated mapper, found by name as the data-binding build names it. */
    private static synchronized DataBinderMapper mapper() {
        if (sMapper == null) {
            try {
                sMapper = (DataBinderMapper) Class.forName("com.talrovia.myres.DataBinderMapperImpl")
                        .getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("The app's DataBinderMapperImpl is missing", e);
            }
        }
        return sMapper;
    }
}
