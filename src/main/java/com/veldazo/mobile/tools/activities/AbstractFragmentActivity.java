package com.veldazo.mobile.tools.activities;

import androidx.fragment.app.FragmentActivity;

/**
 * Base of the host activities that hold fragments.
 */
public abstract class AbstractFragmentActivity extends FragmentActivity {
}
