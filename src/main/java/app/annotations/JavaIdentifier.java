package app.annotations;

/**
 * A value must start with a Java identifier-start character, followed by any number of
 * identifier-part characters.
 */
@RegexPattern("\\p{javaJavaIdentifierStart}\\p{javaJavaIdentifierPart}*")
public @interface JavaIdentifier {
}
