/*
 * Reorders a class's fields so static fields come first. changed() gathers the fields by name in
 * declaration order, regroups them static-first, adds each one to the end of the class, then
 * deletes the fields held in the map. The add step reads the map before the delete step, so that
 * order must stay.
 */
package action;

import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiField;
import com.intellij.psi.PsiModifier;
import com.intellij.psi.PsiModifierList;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BiConsumer;

public class ChangedField {

    private PsiClass mPsiClass;

    public ChangedField(PsiClass psiClass) {
        this.mPsiClass = psiClass;
    }

    public void changed() {
        // A repeated name keeps the first field's position but only the last field's value, so
        // earlier fields with that name are neither re-added nor deleted.
        Map<String, PsiField> fieldMap = getFieldMap();
        if (!fieldMap.isEmpty()) {
            sortField(fieldMap);
            //插入到最后面
            appendToEnd(fieldMap);
        }
        //删除
        deleteFields(fieldMap.values());
    }

    /**
     * Stable split: fields a, static B, c, static D become B, D, a, c. Clearing and refilling
     * updates the caller's own map.
     */
    private void sortField(Map<String, PsiField> fieldMap) {
        Map<String, PsiField> containStatic = new LinkedHashMap<>();
        Map<String, PsiField> unContainStatic = new LinkedHashMap<>();
        //对字段进行排序，静态字段整体放前面，其余的放后面
        fieldMap.forEach(new BiConsumer<String, PsiField>() {
            @Override
            public void accept(String fieldName, PsiField psiField) {
                PsiModifierList modifierList = psiField.getModifierList();
                if (modifierList != null) {
                    if (modifierList.hasModifierProperty(PsiModifier.STATIC)) {
                        containStatic.put(fieldName, psiField);
                    } else {
                        unContainStatic.put(fieldName, psiField);
                    }
                } else {
                    unContainStatic.put(fieldName, psiField);
                }
            }
        });
        fieldMap.clear();
        fieldMap.putAll(containStatic);
        fieldMap.putAll(unContainStatic);
    }

    private void deleteFields(Collection<PsiField> fields) {
        for (PsiField field : fields) {
            field.delete();
        }
    }

    private void appendToEnd(Map<String, PsiField> fieldMap) {
        for (PsiField field : fieldMap.values()) {
            mPsiClass.add(field);
        }
    }

    private Map<String, PsiField> getFieldMap() {
        PsiField[] fields = this.mPsiClass.getFields();
        Map<String, PsiField> fieldMap = new LinkedHashMap<>();
        for (PsiField field : fields) {
            fieldMap.put(field.getName(), field);
        }
        return fieldMap;
    }

}
