# Build step: fixes unpacked AAR res/ so that Debian's aapt (API 29) links them: <id name> in values,
# repeated android: attrs in one styleable (constraintlayout 2.x), forward @id/ references in layouts.
import glob,re,sys
root=sys.argv[1]
for f in glob.glob(root+'/*/res/values*/*.xml'):
    s=open(f,encoding='utf-8').read(); o=s
    s=re.sub(r'<id name="([^"]+)"\s*/>',r'<item type="id" name="\1"/>',s)
    def fix(m):
        seen=set(); out=[]
        for line in m.group(0).split('\n'):
            mm=re.search(r'<attr\b[^>]*name="([^"]+)"[^>]*/>',line)
            if mm:
                if mm.group(1) in seen: continue
                seen.add(mm.group(1))
                if mm.group(1).startswith('android:'): line=re.sub(r'\s+format="[^"]*"','',line)
            out.append(line)
        return '\n'.join(out)
    s=re.sub(r'<declare-styleable[\s\S]*?</declare-styleable>',fix,s)
    if s!=o: open(f,'w',encoding='utf-8').write(s); print('fixed',f)
for f in glob.glob(root+'/*/res/layout*/*.xml'):
    s=open(f,encoding='utf-8').read(); o=s
    s=re.sub(r'="@id/','="@+id/',s)
    if s!=o: open(f,'w',encoding='utf-8').write(s)
