/*
 * Builds and shows a dialog whose message is a string resource with the privacy policy and terms
 * of service names turned into HTML links to two static URLs. setUrls swaps both URLs for messages
 * built afterwards. buildMessage links every occurrence of each name and then unlinks the first
 * one. show pairs that text with the confirm title and the understand button.
 */
package app.policy;

import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.text.Spanned;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PolicyDialog {

    private static String termsOfServiceUrl = "https://www.app-legal.example/tos.html";
    private static String privacyPolicyUrl = "https://www.app-legal.example/pp.html";

    public static void setUrls(String tos, String pp) {
        PolicyDialog.termsOfServiceUrl = tos;
        PolicyDialog.privacyPolicyUrl = pp;
    }

    public static Spanned buildMessage(Context context) {
        String privacyPolicy = context.getString(AppStrings.privacy_policy);
        String termsOfService = context.getString(AppStrings.terms_of_service);

        // Link every occurrence, then turn the first one back into plain text
        String s = context.getString(AppStrings.privacy_policy_content);
        // Names and URLs are read as case-insensitive regexes, and replacements as Matcher
        // replacement text, so characters such as ( or $ take their regex meaning. A lower-case
        // "privacy policy" is also linked and rewritten in the resource's casing.
        s = replaceLink(s, privacyPolicy, "<a href='" + privacyPolicyUrl + "'>" + privacyPolicy + "</a>", false);
        // Searches for the exact anchor built above, so both passes must use the same URL and
        // name; a name appearing twice ends as plain text, then one link.
        s = replaceLink(s, "<a href='" + privacyPolicyUrl + "'>" + privacyPolicy + "</a>", privacyPolicy, true);

        s = replaceLink(s, termsOfService, "<a href='" + termsOfServiceUrl + "'>" + termsOfService + "</a>", false);
        s = replaceLink(s, "<a href='" + termsOfServiceUrl + "'>" + termsOfService + "</a>", termsOfService, true);

        return Html.fromHtml(s);
    }

    public static String getConfirmText(Context context) {
        return context.getString(AppStrings.confirm);
    }

    public static String getUnderstandText(Context context) {
        return context.getString(AppStrings.i_understand);
    }

    public static void show(Context context, DialogInterface.OnClickListener listener) {
        MessageDialog messageDialog = new MessageDialog(context);

        messageDialog.setTitle(getConfirmText(context));
        messageDialog.setMessage(buildMessage(context));
        messageDialog.setCancelable(false);
        messageDialog.setCanceledOnTouchOutside(false);
        // The click listener is attached only to this negative button.
        messageDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getUnderstandText(context), listener);

        messageDialog.show();
    }

    private static String replaceLink(String target, String pattern, String replaced, boolean first) {
        Pattern compile = Pattern.compile(pattern,
                Pattern.CASE_INSENSITIVE
        );

        Matcher matcher = compile.matcher(target);

        return first ? matcher.replaceFirst(replaced) : matcher.replaceAll(replaced);
    }

}
