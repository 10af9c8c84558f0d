"""Rebuilds build/left-out.txt: starts from the first commit's *.N files alone, compiles, and adds each
file that fails to compile until the build passes. Run from anywhere in the checkout:
    python3 build/update-left-out.py
"""
import os, re, subprocess
root = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
lo = root + '/build/left-out.txt'
keep = [l.strip() for l in open(lo) if re.search(r'\.\d+\.(java|kt)$', l.strip())]
open(lo, 'w').write(''.join(x + '\n' for x in keep))
for it in range(60):
    r=subprocess.run(['mvn','-B','-o','compile'],cwd=root,capture_output=True,text=True)
    out=r.stdout+r.stderr
    open(root + '/target/left-out.log', 'w').write(out)
    if r.returncode==0:
        print('BUILD OK after',it); break
    files=set()
    # a cyclic inheritance derails javac's typing of every other file: take those out alone first
    pattern = r'^\[ERROR\] (?:file://)?' + re.escape(root) + r'/target/included-sources/(\S+?\.(?:kt|java))[:\s].*'
    cyclic = r'cyclic inheritance' if 'cyclic inheritance' in out else ''
    for m in re.finditer(pattern + cyclic, out, re.M):
        files.add(m.group(1))
    if not files:
        print('no file errors; see target/left-out.log'); print(out[-3000:]); break
    cur=set(l.strip() for l in open(lo) if l.strip())
    new=files-cur
    print('iter',it,'errors in',len(files),'new',len(new),flush=True)
    if not new:
        print('stuck'); break
    open(lo,'w').write(''.join(x+'\n' for x in sorted(cur|new)))
