#!/bin/sh
# Unpacks the AARs that Maven copied to target/aar (classes into target/classes, res/ for aapt),
# then makes R (this app's and the AARs') and target/resources.ap_ with Debian's aapt.
set -e
T=target; FW=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/classes $T/generated-sources/r $T/aar/x
SRES=""; PKGS=""
for a in $T/aar/*.aar; do
  d=$T/aar/x/$(basename $a .aar); rm -rf $d; mkdir -p $d; (cd $d && unzip -qo ../../$(basename $a))
  [ -f $d/classes.jar ] && (cd $T/classes && unzip -qo ../aar/x/$(basename $a .aar)/classes.jar -x 'META-INF/*' || [ $? = 11 ])
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1)
  if [ -d $d/res ] && [ -n "$(ls $d/res)" ]; then SRES="$SRES -S $d/res"; PKGS="$PKGS:$p"; fi
done
aapt package -f -m -J $T/generated-sources/r -M src/main/AndroidManifest.xml -S src/main/res $SRES \
  -A src/main/assets -I $FW -F $T/resources.ap_ --auto-add-overlay ${PKGS:+--extra-packages ${PKGS#:}}
# The tracked src/main/java/com/zenvorio/carlife/R.java (the record of the given ids) is kept out of the
# compile, so the R classes that aapt made are compiled here, onto the class path.
javac -nowarn -d $T/classes $(find $T/generated-sources/r -name R.java)
