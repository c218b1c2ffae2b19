package consentcore;

/** Stand-in for the consent SDK's description of a form to show. */
public final class FormSpec {
}
