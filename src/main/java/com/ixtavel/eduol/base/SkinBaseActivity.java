package com.ixtavel.eduol.base;

import androidx.fragment.app.FragmentActivity;

/**
 * Base of the question screens; each subclass sets its own window and layout in onCreate.
 */
public class SkinBaseActivity extends FragmentActivity {
}
