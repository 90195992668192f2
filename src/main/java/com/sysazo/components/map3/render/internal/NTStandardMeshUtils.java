/*
 * Reduces tile codes to the distinct leading prefixes that match a mesh level, keeping first-seen
 * order.
 */
package com.sysazo.components.map3.render.internal;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class NTStandardMeshUtils {
    public static List<String> extractUniquePrefixes(String[] tileCodes, int meshLevel) {
        List<String> list = new ArrayList<>();
        for (String code : tileCodes) {
            // The prefix length depends on the mesh level; unknown levels give no prefix.
            String prefix = null;
            // Example: codes "53394611" and "53394622" at level 1 both give "533946", which is
            // added once; a code shorter than the prefix length makes substring throw.
            if (meshLevel == 0 || meshLevel == 1) {
                prefix = code.substring(0, 6);
            } else if (meshLevel == 2) {
                prefix = code.substring(0, 8);
            } else {
                if (meshLevel == 3 || meshLevel == 4) {
                    prefix = code.substring(0, 10);
                }
            }

            boolean isDuplicating = false;
            for (String item : list) {
                // The scan does not stop at a match but ORs every comparison; a null prefix from
                // an unknown level is then dropped by the isEmpty check below.
                isDuplicating |= TextUtils.equals(item, prefix);
            }
            if (!isDuplicating && !TextUtils.isEmpty(prefix)) {
                list.add(prefix);
            }
        }
        return list;
    }
}
