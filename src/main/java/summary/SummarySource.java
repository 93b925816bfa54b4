/*
 * Declares a supplier of summary text for a preference.
 */
package summary;

import androidx.preference.Preference;

public interface SummarySource {
   CharSequence provideSummary(Preference preference);
}
