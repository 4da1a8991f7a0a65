/*
 * Empty abstract base for support-library fragments; it adds no members.
 */
package com.sydalor.method;

import android.support.v4.app.Fragment;

public abstract class BaseFragment extends Fragment {
}
