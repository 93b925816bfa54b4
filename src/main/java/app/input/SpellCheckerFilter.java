/*
 * A predicate that accepts a SpellCheckerInfo only when its package name equals the fixed string
 * in test; other argument types throw ClassCastException.
 */
package app.input;

import android.view.textservice.SpellCheckerInfo;

import java.util.function.Predicate;

public final class SpellCheckerFilter implements Predicate {
    @Override
    public boolean test(Object obj) {
        SpellCheckerInfo spellCheckerInfo = (SpellCheckerInfo) obj;
        return spellCheckerInfo.getPackageName().equals("com.google.android.inputmethod.latin");
    }
}
