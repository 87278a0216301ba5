/*
 * Shows a one-line list built from parallel label, code and kind arrays, and on a tap starts the
 * activity class set through setActivityClass, passing the row's code and kind name as intent
 * extras. Labels come from a constructor or, given a resource id, from a string-array resource
 * loaded in onCreate. Constructors reject null or mismatched arrays; onCreate checks again but
 * only logs and shows an empty list. setActivityClass must be called before any row is tapped,
 * since the Intent is built from it.
 */
package com.quarezo.app.foo;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

public class TextListActivity<A extends TextActivity> extends ListActivity {

    private static final long[] ENCODED = {8576177575494973225L, -202623829214117343L, 5454358973345168168L,
            -4116673236271324086L, 1564578741469255162L, 5362800052909161144L, -8614964595366181999L,
            -420101494466511113L, -2779432048539373062L, 819941511704070811L, -6961342006824245818L,
            7434019572503359863L, 7135392450751588079L, 3389337577960040741L, -5220450692960612032L,
            -3293157101367309924L, -3093067440604609920L, -8665535526789059134L, -432561634224385313L,
            8666478901722192053L, 5948205401442713645L, 695905606744985210L, -8146553817376210678L,
            -7776250155743288578L, 6248110635945493432L, 4448079064100439050L, -6736916282556402961L,
            1748587492832590146L, -3777452405832344795L, -2110072014865010664L, -4372176557660662159L,
            6600237037439383012L, 4900156828290189496L, 1179751732884017956L, 5589866107061572348L,
            -8560095219537697097L};

    /**
     * Stays null until setActivityClass is called.
     */
    private Class<A> activityClass;
    private final Logger logger;

    private final ItemKind[] kinds;
    private final int[] codes;
    /**
     * Not final: the resource-id constructor leaves it null for onCreate to fill from resId.
     */
    private String[] labels;
    private final int resId;

    /**
     * Labels are not checked here; their count is compared only in onCreate after the resource
     * loads.
     */
    protected TextListActivity(int resId, int[] codes, ItemKind[] kinds, Logger logger) {
        this.resId = resId;
        this.codes = codes;
        this.kinds = kinds;
        this.logger = logger;
        if (codes == null || kinds == null) {
            throw new IllegalArgumentException(new EncodedString(new long[]{ENCODED[20], ENCODED[23], ENCODED[10], ENCODED[5]}).toString());
        }
        if (codes.length != kinds.length) {
            throw new IllegalArgumentException(new EncodedString(new long[]{ENCODED[25], ENCODED[34], ENCODED[11], ENCODED[4], ENCODED[6]}).toString());
        }
    }

    protected TextListActivity(String[] labels, int[] codes, ItemKind[] kinds, Logger logger) {
        // -1 is never read, because labels is already non-null when onCreate runs.
        this.resId = -1;
        this.labels = labels;
        this.codes = codes;
        this.kinds = kinds;
        this.logger = logger;
        if (codes == null || labels == null || kinds == null) {
            throw new IllegalArgumentException(new EncodedString(new long[]{ENCODED[18], ENCODED[31], ENCODED[30], ENCODED[14]}).toString());
        }
        if (codes.length != labels.length || codes.length != kinds.length) {
            throw new IllegalArgumentException(new EncodedString(new long[]{ENCODED[28], ENCODED[32], ENCODED[27], ENCODED[22], ENCODED[35]}).toString());
        }
    }

    protected Class<A> getActivityClass() {
        return activityClass;
    }

    protected void setActivityClass(Class<A> activityClass) {
        this.activityClass = activityClass;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Resources are reachable only once the activity is attached, so loading waits for
        // onCreate.
        if (this.labels == null) {
            this.labels = getResources().getStringArray(resId);
        }
        List<ListItem> items = new ArrayList<ListItem>();
        // On null or mismatched arrays the error is logged when a logger exists and the list stays
        // empty.
        if (codes != null && labels != null && kinds != null) {
            if (codes.length == labels.length && codes.length == kinds.length) {
                // Row i pairs labels[i], codes[i] and kinds[i]; labels {"A","B"} with codes {3,7}
                // give rows A with 3 and B with 7.
                for (int i = 0; i < codes.length; i++) {
                    final String label = labels[i];
                    final int code = codes[i];
                    final ItemKind kind = kinds[i];
                    items.add(new ListItem(label, code, kind));
                }
            } else if (logger != null) {
                logger.log(new EncodedString(new long[]{ENCODED[15], ENCODED[12], ENCODED[33], ENCODED[1], ENCODED[3], ENCODED[16]}).toString());
            }
        } else if (logger != null) {
            logger.log(new EncodedString(new long[]{ENCODED[8], ENCODED[21], ENCODED[9], ENCODED[24]}).toString());
        }
        // Row text is ListItem.toString, the label.
        setListAdapter(new ArrayAdapter<ListItem>(getApplicationContext(), android.R.layout.simple_list_item_1, items));
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        // Adapter position equals array index, since rows were added in array order.
        Object listItem = getListAdapter().getItem(position);
        if (listItem instanceof ListItem) {
            final ListItem item = (ListItem) listItem;
            // Boxed, code matches putExtra(String, Serializable) rather than the int overload.
            final Integer code = item.code;
            final Intent intent = new Intent(getApplicationContext(), activityClass);
            intent.putExtra(new EncodedString(new long[]{ENCODED[19], ENCODED[7], ENCODED[2]}).toString(), code);
            // The kind is sent as its name() string.
            intent.putExtra(new EncodedString(new long[]{ENCODED[26], ENCODED[17]}).toString(), item.kind.name());
            startActivity(intent);
        } else if (logger != null) {
            // Only a non-ListItem adapter entry reaches here; the object is appended to the logged
            // text.
            logger.log(new EncodedString(new long[]{ENCODED[0], ENCODED[29], ENCODED[13]}).toString() + listItem);
        }
    }
}
