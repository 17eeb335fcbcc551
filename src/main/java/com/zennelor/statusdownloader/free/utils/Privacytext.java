/*
 * Holds the privacy-policy wording as one public static string for display elsewhere in the app.
 */
package com.zennelor.statusdownloader.free.utils;

public class Privacytext {
    /**
     * Built by concatenating literals, with \n where a line break is wanted; several lines also
     * end in a space before the break. Sections run in order: an opening statement, a capitalized
     * notice, Non-personal Information, Personal Information, Full security, Update and changes,
     * and Feedback. It ends with a contact line followed by three line breaks.
     */
    public static String privacy=" our team terms to explain why they adopt this policy and how --------- collect these information in which order they may be used by it. \n" +
            "Our policy is important to explain in which order we collect data , disclose and save user information’s. Whenever you want to install the services \n" +
            "provided by ------- you need to accept the policy, this privacy policy will have directly or indirectly concerns with users. We may need personal as well as \n" +
            "non-personal information from our users that have directly connection with our services.\n" +
            "\n" +
            "ATTENTION: KINDLY READ THIS PRIVACY POLICY CAREFULLY. BY ACCESSING THE GOOGLE PLAY SERVICE, IF YOU AGREE THE TERMS AND CONDITIONS WRITTEN HEREIN AND ALL TERMS AND \n" +
            "CONDITIONS INCORPORATED BY REFERENCES.\n" +
            "\n" +
            "IF YOU DON'T AGREE TO THE TERMS AND CONDITIONS SET FORTH BELOW, YOU MAY NOT USE THE SERVICES OF ----------------------\n" +
            "Non-personal Information:\n" +
            "Non-personal information may be collected in a way that the data which has no direct concerns with particular individual. These information’s may be collected, diagnoses for several purposes. Such as in which manner cookies that helps for getting user's needs. This information may be used for the improvements of our services and user needs.\n" +
            "\n" +
            "Personal Information:\n" +
            "Personal information may be collected in a way that either you successfully log in or not. This information may be used for changing account name or to make new account. This information may be used for communication purpose; we may use this information to communicate with you. Doesn’t worry at all we ensure to protect your personal as well as non-personal information, there is no chance of any third party access to it.\n" +
            "\n" +
            "Full security\n" +
            "We will ensure to provide you full security of information you directly or indirectly provide to us. There is no chance of any third party to access this information.\n" +
            " We will not save password provided by you, you’re provided formations will be fully secured and protected. \n" +
            "Update and changes\n" +
            "We will regularly update our policy and get notice all you complaints written formally according to any issue. We will find out that issue and resolve it if it is. \n" +
            "In case of any update we will update you through post, we believe in better services according to our users. \n" +
            "\n" +
            "Feedback \n" +
            "You can use your personal information as well to contact us.\n" +
            "You can feedback us regarding to any issue or demand.\n" +
            "We will notice your feedback, work on it and provide you better services.\n" +
            "You can contact us on our email address.\n" +
            "\n" +
            "\n" +
            "In case you have any request in regards to this Privacy Policy,you can get in touch with us at\n" +
            "email ----------------------------\n\n\n";

}
