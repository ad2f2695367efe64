/*
 * Gives the policy package's dialog code the app's string resource ids for titles, content and
 * buttons under one package-local class.
 */
package app.policy;

import easy.drum.pad.electro.kit.beat.machine.maker.R;

/**
 * The app's string ids the policy dialog reads.
 */
class AppStrings {
    /**
     * Copies of the generated ids, read wherever the policy package needs these strings.
     */
    static final int privacy_policy = R.string.privacy_policy;
    static final int terms_of_service = R.string.terms_of_service;
    static final int privacy_policy_content = R.string.privacy_policy_content;
    static final int confirm = R.string.confirm;
    static final int i_understand = R.string.i_understand;
}
