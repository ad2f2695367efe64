// Stand-in for com.afollestad:material-dialogs 0.9 (DialogAction), which needs the old support library.
package com.afollestad.materialdialogs;

/**
 * No NEUTRAL constant, unlike the library's enum.
 */
public enum DialogAction {
    POSITIVE,
    NEGATIVE
}
