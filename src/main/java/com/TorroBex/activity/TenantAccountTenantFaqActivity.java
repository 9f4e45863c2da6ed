package com.TorroBex.activity;

/**
 * The tenant FAQ: the role FAQ screen for the tenant role "2", whatever the user's own role.
 */
public class TenantAccountTenantFaqActivity extends LandlordHelpAndFAQActivity {

    @Override
    public String getRoleType() {
        return "2";
    }
}
