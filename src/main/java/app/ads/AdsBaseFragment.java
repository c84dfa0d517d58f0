/*
 * Abstract Fragment base with no members of its own; AdsFragment extends it.
 */
package app.ads;

import androidx.fragment.app.Fragment;

public abstract class AdsBaseFragment extends Fragment {
}
