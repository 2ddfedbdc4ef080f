/* Stand-in for the game's native library libgame (not rebuilt): prints what the game was told to
 * stderr, through Java's System.err so that it lands where the JVM's own output does. */
#include <jni.h>
#include <stdio.h>

static void tell(JNIEnv *env, const char *what) {
	jclass system = (*env)->FindClass(env, "java/lang/System");
	jfieldID errField = (*env)->GetStaticFieldID(env, system, "err", "Ljava/io/PrintStream;");
	jobject err = (*env)->GetStaticObjectField(env, system, errField);
	jmethodID println = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, err), "println", "(Ljava/lang/String;)V");
	(*env)->CallVoidMethod(env, err, println, (*env)->NewStringUTF(env, what));
}

JNIEXPORT void JNICALL Java_com_cyvonor_spt_sgmsz_uc_UserInfo_logOutPlatForm(JNIEnv *env, jclass cls) {
	tell(env, "game: logOutPlatForm");
}

JNIEXPORT void JNICALL Java_com_cyvonor_spt_sgmsz_uc_UserInfo_payCallBack(JNIEnv *env, jclass cls, jint code) {
	char what[64];
	snprintf(what, sizeof what, "game: payCallBack %d", (int) code);
	tell(env, what);
}
