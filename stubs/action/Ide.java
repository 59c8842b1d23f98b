// Stand-in for the IDE: runs ChangedField on each class of Java source read from standard input, as IntelliJ's PSI does.
package action;

import com.intellij.core.*;
import com.intellij.lang.java.JavaLanguage;
import com.intellij.openapi.util.Disposer;
import com.intellij.openapi.util.UserDataHolderBase;
import com.intellij.pom.*;
import com.intellij.pom.tree.TreeAspect;
import com.intellij.psi.*;
import com.intellij.psi.augment.PsiAugmentProvider;
import com.intellij.psi.impl.DebugUtil;
import com.intellij.psi.impl.source.tree.TreeCopyHandler;

public class Ide {

    public static void main(String[] args) throws Exception {
        System.out.print(run(new String(System.in.readAllBytes())));
    }

    public static String run(String source) {
        JavaCoreApplicationEnvironment app = new JavaCoreApplicationEnvironment(Disposer.newDisposable());
        CoreApplicationEnvironment.registerApplicationExtensionPoint(PsiAugmentProvider.EP_NAME, PsiAugmentProvider.class);
        CoreApplicationEnvironment.registerApplicationExtensionPoint(TreeCopyHandler.EP_NAME, TreeCopyHandler.class);
        JavaCoreProjectEnvironment project = new JavaCoreProjectEnvironment(app.getParentDisposable(), app) {
            @Override
            protected CoreJavaPsiImplementationHelper createJavaPsiImplementationHelper() {
                return new CoreJavaPsiImplementationHelper(getProject()) {
                    @Override
                    public PsiElement getDefaultMemberAnchor(PsiClass psiClass, PsiMember member) {
                        return psiClass.getRBrace();
                    }
                };
            }
        };
        project.getProject().registerService(PomModel.class, new Pom());
        PsiJavaFile file = (PsiJavaFile) PsiFileFactory.getInstance(project.getProject())
                .createFileFromText("A.java", JavaLanguage.INSTANCE, source);
        for (PsiClass psiClass : file.getClasses()) {
            new ChangedField(psiClass).changed();
        }
        return file.getText();
    }

    static class Pom extends UserDataHolderBase implements PomModel {
        @Override
        public <T extends PomModelAspect> T getModelAspect(Class<T> aClass) {
            // Gives a new TreeAspect for whatever aspect class is asked for, whereas IntelliJ's
            // PomModel returns the aspect registered for that class.
            return (T) new TreeAspect();
        }

        @Override
        public void runTransaction(PomTransaction transaction) {
            // Only runs the transaction inside a PSI modification, without the change events that
            // IntelliJ's PomModel sends.
            DebugUtil.performPsiModification(null, transaction::run);
        }
    }
}
