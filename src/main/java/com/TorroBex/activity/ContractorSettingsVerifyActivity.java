/*
 * Activity that runs only the base class setup and sets no layout of its own.
 */
package com.TorroBex.activity;

import android.os.Bundle;

public class ContractorSettingsVerifyActivity extends BaseActivity
{

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

}
